/*
 * Builds and posts the download notifications for download tasks: progress and status updates, a
 * completed notification with an install intent, and install or installed notifications rebuilt
 * from stored DownloadParams. Each show method gets the Context from ServiceProvider, turns a
 * DownloadTask or DownloadParams into a NotificationInfo and fills a custom-view builder with
 * name, icon, status and sizes. buildNotification then wraps the views in a Notification and
 * queues it on the main-looper NotificationHandler, which spaces updates per id, drops
 * notifications whose task is gone and posts the rest through showNotification.
 * DownloadParamsStore carries a finished download's params to the later install and installed
 * calls.
 */
package com.kwad.sdk.core.download.notification;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.DownloadNotificationListener;
import com.kwad.sdk.DownloadTask;
import com.kwad.sdk.DownloadUtils;
import com.kwad.sdk.api.push.KsNotificationCompat;
import com.kwad.sdk.core.DownloadParamsStore;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.CrashReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.download.FileDownloadService;
import com.kwad.sdk.utils.PendingIntentUtils;
import com.kwad.sdk.utils.ResourceUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Listener callbacks for the download layer; every show method returns quietly when no Context is
 * available or a builder cannot be created.
 */
public final class DownloadNotificationManager implements DownloadNotificationListener {
    /**
     * One plain HashMap shared by both bitmap loaders, keyed by resource name or by absolute file
     * path; weak values let bitmaps be collected, and a cleared or recycled entry is decoded again
     * and overwritten.
     */
    public static HashMap<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();
    /**
     * Every notification passes through this single handler, so posting, throttling and cancelling
     * for an id all run in order on the main thread.
     */
    public static final Handler notificationHandler = new NotificationHandler();
    /**
     * Created on first use by ensureReceiverRegistered; null means the receiver has not been
     * registered yet.
     */
    public static NotificationReceiver notificationReceiver;

    @Override
    public final void showDownloadProgressNotification(DownloadTask downloadTask, boolean immediate) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        // The flag is set by NotificationReceiver when the user dismisses a progress notification,
        // so later progress updates do not bring it back.
        if (downloadTask.isNotificationRemoved()) {
            return;
        }
        ProgressNotificationBuilder progressBuilder = ProgressNotificationBuilder.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
        if (progressBuilder == null) {
            return;
        }
        updateProgressBuilder(context, progressBuilder, NotificationInfo.obtainFromTask(downloadTask, StringDecoder.decode(""), null));
        buildNotification(context, progressBuilder.build(), false, true, null, downloadTask.getId(), immediate ? 1 : 0, downloadTask.isCompleted() ? 1 : 0);
    }

    /**
     * Entry point the handler uses to post once it has decided a message should be shown.
     */
    public static void postNotification(int notificationId, Notification notification) {
        showNotification(notificationId, notification);
    }

    @Override
    public final void cancelNotification(int notificationId) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        ((NotificationManager) context.getSystemService(StringDecoder.decode(""))).cancel(notificationId);
    }

    @Override
    public final void showInstalledNotification(String key) {
        Context context = ServiceProvider.getContext();
        DownloadParams params = DownloadParamsStore.getInstance().getDownloadParams(key);
        DownloadParamsStore.getInstance().removeDownloadParams(key);
        if (context == null || params == null) {
            return;
        }
        // showDownloadCompletedNotification stores the same params under the file path and under
        // the package name, so the path entry is dropped here as well.
        DownloadParamsStore.getInstance().removeDownloadParams(params.filePath);
        NotificationInfo obtainFromParams = NotificationInfo.obtainFromParams(params, StringDecoder.decode(""), StringDecoder.decode(""));
        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        updateNotificationBuilder(context, builder, obtainFromParams);
        // The content intent launches the installed app; arg1 1 skips throttling and displayMode 2
        // keeps the notification posted even though no download task exists any more.
        buildNotification(context, builder.build(), false, false, PendingIntentUtils.getLaunchIntent(context, params.mPkgname, params.mTaskId), params.mTaskId, 1, 2);
    }

    @Override
    public final void showInstallNotification(File file) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        DownloadParams params = DownloadParamsStore.getInstance().getDownloadParams(file.getAbsolutePath());
        DownloadParamsStore.getInstance().removeDownloadParams(file.getAbsolutePath());
        if (params == null) {
            return;
        }
        // The ad template for this download id, if any, has its installFrom field set before the
        // notification is built.
        AdTemplate adTemplate = DownloadParamsStore.getInstance().getAdTemplate(params.mDownloadid);
        if (adTemplate != null) {
            adTemplate.installFrom = StringDecoder.decode("");
        }
        NotificationInfo obtainFromParams = NotificationInfo.obtainFromParams(params, StringDecoder.decode(""), StringDecoder.decode(""));
        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        updateNotificationBuilder(context, builder, obtainFromParams);
        buildNotification(context, builder.build(), false, false, PendingIntentUtils.getInstallIntent(context, file, params.mTaskId, params.requestInstallPermission), params.mTaskId, 1, 2);
    }

    @Override
    public final void prefetchAppIcon(DownloadTask downloadTask) {
        Object mTag = downloadTask.getTag();
        if (mTag instanceof DownloadParams) {
            DownloadParams downloadParams = (DownloadParams) mTag;
            String appIcon = downloadParams.mAppIcon;
            if (TextUtils.isEmpty(appIcon)) {
                return;
            }
            File iconFile = ServiceProvider.get(FileDownloadService.class).getCachedFile(appIcon);
            if (iconFile == null || !iconFile.exists()) {
                ServiceProvider.get(FileDownloadService.class).download(true, downloadParams.mAppIcon, "", "");
            }
        }
    }

    @Override
    public final void showDownloadStatusNotification(DownloadTask downloadTask) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        if (downloadTask.isNotificationRemoved()) {
            return;
        }
        NotificationInfo obtainFromTask = NotificationInfo.obtainFromTask(downloadTask, StringDecoder.decode(downloadTask.getSmallFileSoFarBytes() > 0 && downloadTask.getSmallFileTotalBytes() > 0 ? "" : ""), null);
        ProgressNotificationBuilder progressBuilder = ProgressNotificationBuilder.create(context, downloadTask.getId(), downloadTask.downloadEnablePause);
        if (progressBuilder == null) {
            return;
        }
        updateProgressBuilder(context, progressBuilder, obtainFromTask);
        buildNotification(context, progressBuilder.build(), false, true, null, downloadTask.getId(), 1, downloadTask.isCompleted() ? 1 : 0);
    }

    @Override
    public final void showDownloadCompletedNotification(DownloadTask downloadTask) {
        Context context = ServiceProvider.getContext();
        if (context == null) {
            return;
        }
        DownloadParams downloadParams = toDownloadParams(downloadTask);
        if (downloadParams == null) {
            return;
        }
        NotificationBuilder builder = NotificationBuilder.create(context);
        if (builder == null) {
            return;
        }
        updateNotificationBuilder(context, builder, NotificationInfo.obtainFromTask(downloadTask, StringDecoder.decode(""), StringDecoder.decode("")));
        // Storing under both the target path and the package name lets showInstallNotification
        // find the params by file and showInstalledNotification by key.
        DownloadParamsStore.getInstance().putDownloadParams(downloadTask.getTargetFilePath(), downloadParams);
        DownloadParamsStore.getInstance().putDownloadParams(downloadParams.mPkgname, downloadParams);
        PendingIntent pendingIntent = PendingIntentUtils.getInstallIntent(context, new File(downloadTask.getTargetFilePath()), downloadParams.mTaskId, downloadParams.requestInstallPermission);
        buildNotification(context, builder.build(), false, false, pendingIntent, downloadTask.getId(), 1, 1);
    }

    /**
     * The receiver is registered before posting so the delete intent attached by buildNotification
     * can be received.
     */
    public static void showNotification(int notificationId, Notification notification) {
        ensureReceiverRegistered();
        NotificationManager notificationManager = (NotificationManager) ServiceProvider.getContext().getSystemService(StringDecoder.decode(""));
        try {
            // Channels exist only from API 26; importance 3 is
            // NotificationManager.IMPORTANCE_DEFAULT, with lights, vibration, sound and badge
            // turned off, and the channel is created on every post.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel notificationChannel = new NotificationChannel(StringDecoder.decode(""), StringDecoder.decode(""), 3);
                notificationChannel.enableLights(false);
                notificationChannel.enableVibration(false);
                notificationChannel.setSound(null, null);
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            // Any exception from creating the channel or posting is logged and swallowed, so a
            // failed notification never reaches the download code.
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * Resolves the resource id by name through ResourceUtils and decodes it; if decoding yields
     * null, the cached weak reference holds null and the next call decodes again.
     */
    public static Bitmap loadResourceBitmap(Context context, String name) {
        WeakReference<Bitmap> weakReference = bitmapCache.get(name);
        Bitmap bitmap = weakReference != null ? weakReference.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(context), ResourceUtils.getResourceId(context, name));
            bitmapCache.put(name, new WeakReference<>(bitmap));
        }
        return bitmap;
    }

    /**
     * The icon comes from the cached icon file when it exists and setting it succeeds; otherwise
     * the default resource named by NotificationInfo.getDefaultText is used.
     */
    private void updateProgressBuilder(Context context, ProgressNotificationBuilder progressNotificationBuilder, NotificationInfo notificationInfo) {
        boolean needDefaultIcon;
        progressNotificationBuilder.setName(notificationInfo.getName());
        File iconFile = notificationInfo.getIconFile();
        if (iconFile != null && iconFile.exists()) {
            needDefaultIcon = !setProgressIconFromFile(progressNotificationBuilder, iconFile);
        } else {
            needDefaultIcon = true;
        }
        if (needDefaultIcon) {
            setProgressIconFromResource(context, progressNotificationBuilder, NotificationInfo.getDefaultText());
        }
        progressNotificationBuilder.setStatus(notificationInfo.getStatus());
        progressNotificationBuilder.setSize(notificationInfo.getSizeText());
        progressNotificationBuilder.setPercentNum(notificationInfo.getPercentText());
        // The bar has a fixed maximum of 100 and is determinate, matching the 0 to 100 percentage
        // computed in NotificationInfo.
        progressNotificationBuilder.setProgress(100, notificationInfo.getProgress(), false);
        progressNotificationBuilder.setControlBtnPaused(notificationInfo.isPaused());
    }

    /**
     * Registers one receiver for the two actions it handles in onReceive; later calls return at
     * once because the field is already set.
     */
    public static void ensureReceiverRegistered() {
        if (notificationReceiver != null) {
            return;
        }
        notificationReceiver = new NotificationReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        intentFilter.addAction(StringDecoder.decode(""));
        // On API 33 and later a registration flag is required; 2 is Context.RECEIVER_EXPORTED.
        if (Build.VERSION.SDK_INT >= 33) {
            ServiceProvider.getContext().registerReceiver(notificationReceiver, intentFilter, 2);
        } else {
            ServiceProvider.getContext().registerReceiver(notificationReceiver, intentFilter);
        }
    }

    /**
     * Sets the same RemoteViews as both the normal and expanded content under the decorated custom
     * style; any Throwable from that chain falls back to the single setContent call.
     */
    public static void applyCustomViews(KsNotificationCompat.Builder builder, RemoteViews remoteViews) {
        try {
            builder.setDecoratedCustomStyle().setCustomBigContentView(remoteViews).setCustomContentView(remoteViews);
        } catch (Throwable unused) {
            builder.setContent(remoteViews);
        }
    }

    /**
     * Same icon fallback as updateProgressBuilder, but shows only the total size and adds the
     * install text instead of progress and pause state.
     */
    private void updateNotificationBuilder(Context context, NotificationBuilder notificationBuilder, NotificationInfo notificationInfo) {
        boolean needDefaultIcon;
        notificationBuilder.setName(notificationInfo.getName());
        File iconFile = notificationInfo.getIconFile();
        if (iconFile != null && iconFile.exists()) {
            needDefaultIcon = !setIconFromFile(notificationBuilder, iconFile);
        } else {
            needDefaultIcon = true;
        }
        if (needDefaultIcon) {
            setIconFromResource(context, notificationBuilder, NotificationInfo.getDefaultText());
        }
        notificationBuilder.setStatus(notificationInfo.getStatus());
        notificationBuilder.setSize(notificationInfo.getTotalSizeText());
        notificationBuilder.setInstallText(notificationInfo.getInstallText());
    }

    /**
     * Cache key is the absolute path, so two File objects for the same path share one bitmap.
     */
    public static Bitmap loadFileBitmap(File file) {
        String absolutePath = file.getAbsolutePath();
        WeakReference<Bitmap> weakReference = bitmapCache.get(absolutePath);
        Bitmap bitmap = weakReference != null ? weakReference.get() : null;
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeFile(absolutePath);
            bitmapCache.put(absolutePath, new WeakReference<>(bitmap));
        }
        return bitmap;
    }

    /**
     * Returns true once the icon is set and false after logging and reporting any exception.
     */
    private boolean setIconFromResource(Context context, NotificationBuilder notificationBuilder, String iconName) {
        try {
            notificationBuilder.setIcon(loadResourceBitmap(context, iconName));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            CrashReporter.gatherException(e);
            return false;
        }
    }

    private boolean setProgressIconFromResource(Context context, ProgressNotificationBuilder progressNotificationBuilder, String iconName) {
        try {
            progressNotificationBuilder.setIcon(loadResourceBitmap(context, iconName));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            CrashReporter.gatherException(e);
            return false;
        }
    }

    /**
     * A false result makes updateNotificationBuilder fall back to the default resource icon.
     */
    private boolean setIconFromFile(NotificationBuilder notificationBuilder, File file) {
        try {
            notificationBuilder.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            CrashReporter.gatherException(e);
            return false;
        }
    }

    /**
     * A false result makes updateProgressBuilder fall back to the default resource icon.
     */
    private boolean setProgressIconFromFile(ProgressNotificationBuilder progressNotificationBuilder, File file) {
        try {
            progressNotificationBuilder.setIcon(loadFileBitmap(file));
            return true;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            CrashReporter.gatherException(e);
            return false;
        }
    }

    /**
     * Divides by 1000 twice, giving decimal megabytes: 2,500,000 bytes becomes 2.5 before
     * formatting with the decoded pattern in the default locale.
     */
    @SuppressLint({"DefaultLocale"})
    public static String formatMegabytes(long bytes) {
        return String.format(StringDecoder.decode(""), Float.valueOf((((float) bytes) / 1000.0f) / 1000.0f));
    }

    public static String formatMegabytesText(long bytes) {
        return formatMegabytes(bytes);
    }

    /**
     * Reuses and changes the task's DownloadParams tag when present, or makes a new one; size,
     * task id and file path are always overwritten from the task, and a null task gives null.
     */
    public static DownloadParams toDownloadParams(DownloadTask downloadTask) {
        DownloadParams downloadParams;
        if (downloadTask == null) {
            return null;
        }
        Object mTag = downloadTask.getTag();
        if (mTag instanceof DownloadParams) {
            downloadParams = (DownloadParams) mTag;
        } else {
            downloadParams = new DownloadParams();
        }
        downloadParams.mAppSize = downloadTask.getSmallFileTotalBytes();
        downloadParams.mTaskId = downloadTask.getId();
        downloadParams.filePath = downloadTask.getTargetFilePath();
        return downloadParams;
    }

    // skipThrottle and displayMode travel to NotificationHandler as the message's arg1 and arg2
    private void buildNotification(Context context, RemoteViews remoteViews, boolean unusedFlag, boolean deletable, @Nullable PendingIntent pendingIntent, int notificationId, int skipThrottle, int displayMode) {
        // Not ongoing and not auto-cancelled; setOnlyAlertOnce keeps repeated progress posts from
        // alerting again, priority -1 is PRIORITY_LOW and the small icon is the app's own icon.
        KsNotificationCompat.Builder builder = new KsNotificationCompat.Builder(context, StringDecoder.decode(""));
        builder.setWhen(System.currentTimeMillis()).setOngoing(false).setAutoCancel(false).setOnlyAlertOnce(true).setPriority(-1).setContentIntent(pendingIntent).setSmallIcon(ResourceUtils.getAppIconId(context));
        applyCustomViews(builder, remoteViews);
        // Only progress notifications get a delete intent: a broadcast carrying the notification
        // id as an extra, which NotificationReceiver reads back to find the task; using the id as
        // the request code gives each notification its own PendingIntent.
        if (deletable) {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), notificationId);
            builder.setDeleteIntent(PendingIntentUtils.getBroadcast(context, notificationId, intent));
        }
        // Dropping queued messages for this id first means only the newest notification for it
        // waits in the handler.
        notificationHandler.removeMessages(notificationId);
        // The message's what is the notification id, arg1 the throttle skip flag, arg2 the display
        // mode and obj the built Notification.
        notificationHandler.obtainMessage(notificationId, skipThrottle, displayMode, builder.build()).sendToTarget();
    }

    /**
     * A snapshot of the values one notification shows, filled from either a DownloadTask or
     * DownloadParams.
     */
    public static final class NotificationInfo {
        /**
         * Name of the drawable resource used when no cached icon file can be shown; it is passed
         * to loadResourceBitmap.
         */
        public static String defaultText = StringDecoder.decode("");
        public String installText;
        public String name;
        public String sizeText;
        public String status;
        public String totalSizeText;
        public File iconFile = null;
        public boolean paused = false;
        public int progress;

        public static String getDefaultText() {
            return defaultText;
        }

        /**
         * Name and icon come only from a DownloadParams tag, so without one the name stays null
         * and getName returns an empty string.
         */
        public static NotificationInfo createFromTask(DownloadTask downloadTask, String status, String installText) {
            NotificationInfo notificationInfo = new NotificationInfo();
            Object mTag = downloadTask.getTag();
            if (mTag instanceof DownloadParams) {
                DownloadParams downloadParams = (DownloadParams) mTag;
                File iconFile = ServiceProvider.get(FileDownloadService.class).getCachedFile(downloadParams.mAppIcon);
                if (iconFile != null && iconFile.exists()) {
                    notificationInfo.iconFile = iconFile;
                }
                notificationInfo.name = downloadParams.mAppName;
            }
            notificationInfo.paused = downloadTask.isPaused();
            notificationInfo.status = status;
            notificationInfo.installText = installText;
            notificationInfo.sizeText = DownloadNotificationManager.formatMegabytesText(downloadTask.getSmallFileSoFarBytes()) + StringDecoder.decode("") + DownloadNotificationManager.formatMegabytesText(downloadTask.getSmallFileTotalBytes());
            notificationInfo.totalSizeText = DownloadNotificationManager.formatMegabytesText(downloadTask.getSmallFileTotalBytes());
            // Whole-number percent truncated toward zero: 3,400,000 of 10,000,000 bytes gives 34.
            notificationInfo.progress = (int) ((((float) downloadTask.getSmallFileSoFarBytes()) * 100.0f) / ((float) downloadTask.getSmallFileTotalBytes()));
            return notificationInfo;
        }

        /**
         * Used for install and installed notifications, so no progress or received-size text is
         * filled and paused stays false.
         */
        public static NotificationInfo createFromParams(DownloadParams downloadParams, String status, String installText) {
            NotificationInfo notificationInfo = new NotificationInfo();
            notificationInfo.name = downloadParams.mAppName;
            if (!TextUtils.isEmpty(downloadParams.mAppIcon)) {
                File iconFile = ServiceProvider.get(FileDownloadService.class).getCachedFile(downloadParams.mAppIcon);
                if (iconFile != null && iconFile.exists()) {
                    notificationInfo.iconFile = iconFile;
                }
            }
            notificationInfo.status = status;
            notificationInfo.totalSizeText = DownloadNotificationManager.formatMegabytesText(downloadParams.mAppSize);
            notificationInfo.installText = installText;
            return notificationInfo;
        }

        public static NotificationInfo obtainFromTask(DownloadTask downloadTask, String status, String installText) {
            return createFromTask(downloadTask, status, installText);
        }

        public static NotificationInfo obtainFromParams(DownloadParams downloadParams, String status, String installText) {
            return createFromParams(downloadParams, status, installText);
        }

        public final String getSizeText() {
            return this.sizeText;
        }

        public final String getTotalSizeText() {
            return this.totalSizeText;
        }

        public final String getName() {
            String name = this.name;
            return name == null ? "" : name;
        }

        public final String getStatus() {
            return this.status;
        }

        public final File getIconFile() {
            return this.iconFile;
        }

        public final int getProgress() {
            return this.progress;
        }

        /**
         * Builds the percent label from a decoded prefix followed by the progress number.
         */
        public final String getPercentText() {
            return StringBuilderUtils.appendIntThenText(new StringBuilder(StringDecoder.decode("")), this.progress, "");
        }

        public final boolean isPaused() {
            return this.paused;
        }

        public final String getInstallText() {
            return this.installText;
        }
    }

    /**
     * Handles the two broadcast actions registered by ensureReceiverRegistered: one cancels the
     * task and one marks its notification as removed.
     */
    public static final class NotificationReceiver extends BroadcastReceiver {
        /**
         * Cancels the download whose id is carried in the intent; intents without a known task are
         * ignored.
         */
        public static void cancelDownloadTask(@NonNull Intent intent) {
            DownloadTask taskFromIntent = getTaskFromIntent(intent);
            if (taskFromIntent == null) {
                return;
            }
            DownloadUtils.getInstance().cancelTask(taskFromIntent.getId());
        }

        /**
         * Setting this flag makes the progress and status show methods return early for the task.
         */
        public static void markNotificationRemoved(@NonNull Intent intent) {
            DownloadTask taskFromIntent = getTaskFromIntent(intent);
            if (taskFromIntent == null) {
                return;
            }
            taskFromIntent.setNotificationRemoved(true);
        }

        @Nullable
        public static DownloadTask getTaskFromIntent(Intent intent) {
            // Zero is the default for a missing extra, so it is treated as no id and a task with
            // id 0 cannot be reached this way.
            int notificationId = intent.getExtras().getInt(StringDecoder.decode(""), 0);
            if (notificationId == 0) {
                return null;
            }
            return DownloadUtils.getInstance().getTask(notificationId);
        }

        @Override // android.content.BroadcastReceiver
        public final void onReceive(Context context, Intent intent) {
            // Intents without extras are ignored, which also keeps getTaskFromIntent from reading
            // null extras.
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            String action = intent.getAction();
            if (StringDecoder.decode("").equals(action)) {
                cancelDownloadTask(intent);
            } else if (StringDecoder.decode("").equals(action)) {
                markNotificationRemoved(intent);
            }
        }
    }

    /**
     * Rate-limits and applies queued notifications on the main thread, remembering per id when
     * each was last posted.
     */
    public static final class NotificationHandler extends Handler {
        /**
         * Last post time in milliseconds for each notification id.
         */
        public final SparseArray<Long> lastUpdateTimes;

        public NotificationHandler() {
            super(Looper.getMainLooper());
            this.lastUpdateTimes = new SparseArray<>();
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            boolean skipThrottle;
            boolean recreate;
            boolean keepWithoutTask = true;
            if (message.arg1 == 1) {
                skipThrottle = true;
            } else {
                skipThrottle = false;
            }
            if (message.arg2 == 1) {
                recreate = true;
            } else {
                recreate = false;
            }
            if (message.arg2 != 2) {
                keepWithoutTask = false;
            }
            Long lastTime = this.lastUpdateTimes.get(message.what);
            NotificationManager notificationManager = (NotificationManager) DownloadUtils.getInstance().getContext().getSystemService(StringDecoder.decode(""));
            if (notificationManager == null) {
                return;
            }
            // Notifications are posted only while a task with this id still exists, or when the
            // message asks to be kept without one.
            if (DownloadUtils.getInstance().getTask(message.what) != null || keepWithoutTask) {
                // updates for one notification are spaced at least 110 ms apart
                if (!skipThrottle && lastTime != null && System.currentTimeMillis() - lastTime.longValue() < 110) {
                    // Re-queues a copy until 110 ms after the last post: last post at 1000 and now
                    // 1040 gives a 70 ms delay. A copy is needed because the original message is
                    // recycled after handling.
                    sendMessageDelayed(Message.obtain(message), (lastTime.longValue() + 110) - System.currentTimeMillis());
                    return;
                }
                if (recreate) {
                    notificationManager.cancel(message.what);
                }
                DownloadNotificationManager.postNotification(message.what, (Notification) message.obj);
                // The time is recorded after posting, so the next update for this id is measured
                // from this post.
                this.lastUpdateTimes.put(message.what, Long.valueOf(System.currentTimeMillis()));
                return;
            }
            // The task is gone and the message is not one to keep, so queued updates are dropped
            // and any notification shown for the id is removed.
            removeMessages(message.what);
            notificationManager.cancel(message.what);
        }
    }
}
