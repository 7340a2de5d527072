/*
 * Checks that AppForegroundTracker reports background when the app's only listed process is this
 * pid at service importance and no activity lifecycle event has been seen.
 */
package com.ss.android.socialbase.downloader.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Process;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppForegroundTrackerTest {
    /** Asked from a service of the main process before any activity has started, the app is in the background. */
    @Test
    public void mainProcessRunningOnlyAServiceIsBackground() {
        Application app = RuntimeEnvironment.getApplication();
        // The only entry ActivityManager will list: this app's package under the test's own pid.
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Service importance is lower than foreground, so the process list by itself does not make
        // the app foreground.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        // The tracker is a shared singleton, so its state is forced right after init instead of
        // being taken over from another test.
        AppForegroundTracker tracker = AppForegroundTracker.getInstance();
        tracker.init(app);
        tracker.foregroundState = -1; // no activity event yet

        assertFalse(tracker.isForeground());
    }
}
