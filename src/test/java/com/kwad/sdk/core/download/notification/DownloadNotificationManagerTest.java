/*
 * Tests how DownloadNotificationManager posts, updates and withdraws the notification for download
 * task 7, read back through Robolectric's shadow notification manager. setUp wraps the application
 * context so that the service lookup used by the code returns the real notification service and
 * the wrapper is its own application context. The wrapper is then registered as the host context,
 * and DownloadUtils is initialised with it. Notifications are posted through the main looper, so
 * each test idles the looper before reading them. tearDown unregisters the host, cancels task 7
 * and clears the static receiver.
 */
package com.kwad.sdk.core.download.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.DownloadUtils;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppContextService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadNotificationManagerTest {
    private Context context;
    private NotificationManager notifications;

    /**
     * Registers an AppContextService whose only meaningful answer is the given context; tearDown
     * calls it with null to undo setUp.
     */
    private static void host(Context c) {
        ServiceProvider.put(AppContextService.class, new AppContextService() {
            @Override public Context getContext() { return c; }
            @Override public String getAppId() { return null; }
            @Override public String getAppName() { return null; }
            @Override public String getApiVersion() { return null; }
            @Override public int getApiVersionCode() { return 0; }
            @Override public boolean isAdEnabled() { return true; }
            @Override public boolean isMediaPlayerSupported() { return true; }
        });
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The code asks for the service by a hidden name (""): the host answers with its notification service.
        context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return "".equals(name) ? notifications : super.getSystemService(name);
            }

            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself means code that asks for the application context
                // still goes through the overridden service lookup.
                return this;
            }
        };
        host(context);
        DownloadUtils.getInstance().init(context);
    }

    @After
    public void tearDown() {
        host(null);
        // Every test uses task id 7, so cancelling it here keeps a task from carrying over into
        // the next test.
        DownloadUtils.getInstance().cancelTask(7);
        // Clearing the static receiver lets the next test start without one.
        DownloadNotificationManager.notificationReceiver = null;
    }

    private View apply(Notification n) {
        // Inflates the notification's RemoteViews into a throwaway parent so the test can inspect
        // its views.
        return n.contentView.apply(context, new FrameLayout(context));
    }

    @Test
    public void showsProgressThenCompletion() {
        DownloadTask task = new DownloadTask(7, new File(context.getCacheDir(), "app.apk").getAbsolutePath());
        // 400 of 1000 bytes, which the progress bar shows as 40 out of a maximum of 100.
        task.updateProgress(400, 1000);
        DownloadUtils.getInstance().addTask(task);
        DownloadNotificationManager manager = new DownloadNotificationManager();

        manager.showDownloadProgressNotification(task, true);
        // The post runs on the main looper; until the looper is idled, the shadow holds no
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
        Notification progress = shadowOf(notifications).getNotification(7);
        assertNotNull(progress);
        ProgressBar bar = apply(progress).findViewById(context.getResources()
                .getIdentifier("ksad_download_progress", "id", context.getPackageName()));
        assertEquals(40, bar.getProgress());
        assertEquals(100, bar.getMax());

        task.updateProgress(1000, 1000);
        manager.showDownloadCompletedNotification(task);
        shadowOf(Looper.getMainLooper()).idle();
        Notification done = shadowOf(notifications).getNotification(7);
        // Completion replaces notification 7 with the completed layout under the same id.
        assertEquals(context.getResources().getIdentifier("ksad_notification_download_completed", "layout",
                context.getPackageName()), done.contentView.getLayoutId());
        // The completed notification's content intent is an ACTION_VIEW on the downloaded file's
        // URI.
        Intent install = shadowOf(done.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(task.getTargetFilePath())), install.getData());
    }

    @Test
    public void notificationOfAGoneTaskIsWithdrawn() {
        DownloadTask task = new DownloadTask(7, new File(context.getCacheDir(), "app.apk").getAbsolutePath());
        task.updateProgress(10, 1000);
        DownloadUtils.getInstance().addTask(task);
        DownloadNotificationManager manager = new DownloadNotificationManager();
        manager.showDownloadProgressNotification(task, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(notifications).getNotification(7));

        // Cancelling removes the task from DownloadUtils, so the next status update finds it gone
        // and withdraws notification 7 instead of updating it.
        DownloadUtils.getInstance().cancelTask(7);
        manager.showDownloadStatusNotification(task);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(7));
    }

    @Test
    public void removedNotificationIsNotShownAgain() {
        DownloadTask task = new DownloadTask(7, new File(context.getCacheDir(), "app.apk").getAbsolutePath());
        task.updateProgress(10, 1000);
        DownloadUtils.getInstance().addTask(task);
        // The removed flag is set before the first show, so nothing is posted at all.
        task.setNotificationRemoved(true);
        new DownloadNotificationManager().showDownloadProgressNotification(task, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(7));
    }
}
