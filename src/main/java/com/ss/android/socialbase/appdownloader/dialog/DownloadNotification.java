/*
 * Builds and posts a custom notification for one download task, on top of the shared notification
 * task state. Each onError call runs buildNotification, which maps the task status to a result
 * code 1 to 4, picks the icons, the click and delete intents and a channel-aware builder, then
 * fills a RemoteViews layout with a title, a progress bar, size text and status lines chosen by
 * that code and by per-download integer settings. The result is stored in the inherited
 * notification field and shown. If building throws, the exception is printed and nothing is
 * posted.
 */
package com.ss.android.socialbase.appdownloader.dialog;

import app.ads.core.StringDecoder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceIds;
import com.ss.android.socialbase.appdownloader.ResourceLookup;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadCallback;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.notification.NotificationTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Adds an application context, its resources and three strings to the base task. The strings start
 * from the constructor and are replaced whenever download info is bound.
 */
public class DownloadNotification extends NotificationTask {

    /**
     * Holds the application context rather than the caller's context, so a long-lived notification
     * keeps no reference to a shorter-lived component.
     */
    public final Context appContext;
    public final Resources resources;
    public String savePath;
    public String fileName;
    /**
     * Parsed by AppInstallUtils.parseBooleanFlag to decide whether the action view is hidden for
     * running and paused downloads.
     */
    public String extra;

    public DownloadNotification(Context context, int id, String appName, String savePath, String fileName, String extra) {
        super(id, appName);

        this.savePath = savePath;
        this.fileName = fileName;
        this.extra = extra;
        // The resources are read after this assignment, so both fields come from the same
        // application context.
        this.appContext = context.getApplicationContext();
        this.resources = this.appContext.getResources();
    }

    /**
     * Returns a view id, not a drawable. A per-download setting of 1 or more selects getIdResId,
     * and 0 or a negative value selects getMenuResId. For example, a setting of 2 gives
     * getIdResId. The caller draws the progress bar into this view.
     */
    private int getStatusIcon(int id) {
        int type = DownloadSettings.getInstance(id)
                .getInt(StringDecoder.decode(""));
        return type >= 1 ? ResourceIds.getIdResId() : ResourceIds.getMenuResId();
    }

    /**
     * When a per-download setting equals 1, every result code gets the same package icon.
     * Otherwise codes 1 and 4 share the fallback icon, code 2 and code 3 each get their own, and
     * any other code returns 0, meaning no icon. Callers check for 0 before using the value.
     */
    private int getNotificationIcon(int status, int id) {
        if (DownloadSettings.getInstance(id)
                .getInt(StringDecoder.decode("")) == 1) {
            return ResourceIds.getPackageResId();
        }
        switch (status) {
            case 1:
            case 4:
                return ResourceIds.getFallbackResId();
            case 2:
                return ResourceIds.getStringPkgResId();
            case 3:
                return ResourceIds.getPackageResId();
            default:
                return 0;
        }
    }

    /**
     * Builds the intents for clicks and deletes. Each goes to DownloadHandlerService and carries
     * the download id, the result code and a true flag. The download id is the request code, so
     * different downloads get separate PendingIntents, and a different action also makes a
     * separate one. FLAG_UPDATE_CURRENT refreshes the extras when the same id and action are
     * requested again. FLAG_IMMUTABLE is required by newer Android versions.
     */
    private PendingIntent createPendingIntent(String action, int status, int id) {
        Intent intent = new Intent(appContext, DownloadHandlerService.class);
        intent.setAction(action);
        intent.putExtra(StringDecoder.decode(""), id);
        intent.putExtra(StringDecoder.decode(""), status);
        intent.putExtra(StringDecoder.decode(""), true);

        return PendingIntent.getService(appContext, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Checks the error code, the MIME type of the download and a settings flag.
     */
    private boolean isRetryableMimeError(BaseException err, DownloadSettings settings, DownloadInfo info) {
        // A missing error never counts as a retryable MIME error.
        if (err == null) {
            return false;
        }

        int code = err.getErrorCode();
        // Only error codes 1013 and 1049 can qualify. For example, code 1006 returns false here.
        if (code != 1013 && code != 1049) {
            return false;
        }

        // The MIME type must be present and be a substring of the decoded list, not an exact
        // match.
        if (info == null || info.getMimeType() == null || !StringDecoder.decode("").contains(info.getMimeType())) {
            return false;
        }

        // Even a matching error qualifies only while this setting is exactly 1. A missing setting
        // defaults to 0, which gives false.
        return settings.getInt(StringDecoder.decode(""), 0) == 1;
    }


    /**
     * Returns null when the status maps to result code 0, before any builder is created. The error
     * only affects the texts for failed and paused states. queueTask makes the progress bar
     * indeterminate.
     */
    private Notification buildNotification(BaseException error, boolean queueTask) {
        int status = getStatus();
        // Despite its name, this holds a result code. Codes 1 to 4 drive the switches below, and
        // any other nonzero code gets no intents and no state text.
        int iconRes = AppInstallUtils.mapStatusToResult(status);
        if (iconRes == 0) {
            return null;
        }

        NotificationCompat.Builder builder = createBuilder();
        // The timestamp comes from the base task's show time, not from the current clock.
        builder.setWhen(getShowTime());

        int id = getId();
        DownloadSettings settings = DownloadSettings.getInstance(id);

        // Grouping is applied only on API 24 and later and only when this setting is 1. The
        // notification joins the group as a child, never as its summary.
        if (Build.VERSION.SDK_INT >= 24 && settings.getInt(StringDecoder.decode(""), 0) == 1) {
            builder.setGroup(StringDecoder.decode(""));
            builder.setGroupSummary(false);
        }

        boolean defaultSmallIcon = true;
        // A nonzero resource here takes priority as the small icon. The status-based icon is used
        // only when this is 0.
        int smallIconRes = ResourceIds.getLayoutPkgResId();
        if (smallIconRes != 0) {
            builder.setSmallIcon(smallIconRes);
            defaultSmallIcon = false;
        }

        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        int notificationIcon = getNotificationIcon(iconRes, id);
        if (defaultSmallIcon && notificationIcon != 0) {
            builder.setSmallIcon(notificationIcon);
        }

        String contentAction;
        // Codes 1, 2 and 4 are ongoing states. They get a tap intent and stay put when tapped.
        // Code 3 is a final state. It auto-cancels, uses one action for statuses -1 and -4 and
        // another for the rest, and also gets a delete intent for swipe-away.
        switch (iconRes) {
            case 1:
            case 4:
            case 2:
                contentAction = StringDecoder.decode("");
                builder.setContentIntent(createPendingIntent(contentAction, iconRes, id));
                builder.setAutoCancel(false);
                break;
            case 3:
                builder.setAutoCancel(true);
                if (status == -1
                        || status == -4) {
                    contentAction = StringDecoder.decode("");
                } else {
                    contentAction = StringDecoder.decode("");
                    // A completed download (-3) stays after a tap only when this setting is
                    // explicitly 0. A missing setting defaults to 1, which keeps auto-cancel.
                    if (status == -3 &&
                            settings.getInt(StringDecoder.decode(""), 1) == 0) {
                        builder.setAutoCancel(false);
                    }
                }
                builder.setContentIntent(createPendingIntent(contentAction, iconRes, id));
                builder.setDeleteIntent(createPendingIntent(StringDecoder.decode(""), iconRes, id));
                break;
        }

        long currentBytes = DownloadNotification.this.getCurrentBytes();
        long totalBytes = DownloadNotification.this.getTotalBytes();
        // The percentage is computed in long before the cast, so large files don't overflow. For
        // example, 512 of 2048 bytes gives 51200 / 2048 = 25. A total of 0 or less yields 0
        // instead of dividing by zero.
        int progress = totalBytes > 0L ? (int) (currentBytes * 100L / totalBytes) : 0;

        String title = getTitle();
        if (TextUtils.isEmpty(title)) {
            // An empty title falls back to a string resource found by its name.
            title = resources.getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
        }

        // All three texts start empty. States that don't set them leave the matching views blank,
        // and an empty subtitle hides the detail view at the end.
        String statusText = "";
        String subtitle = "";
        String cancelText = "";

        RemoteViews views = createRemoteViews();
        int progressViewId = ResourceIds.getAttrResId();

        // The attr view becomes clickable unless this setting is exactly 1.
        if (DownloadSettings.getInstance(id).getInt(StringDecoder.decode("")) != 1) {
            views.setOnClickPendingIntent(
                    progressViewId,
                    createPendingIntent(StringDecoder.decode(""), iconRes, id)
            );
        }

        // A setting of 1 or more applies the plurals resource through a named RemoteViews setter.
        // The text color -1 is opaque white.
        if (DownloadSettings.getInstance(id).getInt(StringDecoder.decode("")) >= 1) {
            int bgRes = ResourceIds.getPluralsResId();
            views.setInt(progressViewId, StringDecoder.decode(""), bgRes);
            views.setTextColor(progressViewId, -1);
        }

        views.setTextViewText(ResourceIds.getXmlResId(), title);

        int statusIcon = getStatusIcon(id);
        views.setViewVisibility(statusIcon, View.VISIBLE);
        // The maximum is 100, matching the percentage above. Queued tasks show an indeterminate
        // bar instead.
        views.setProgressBar(statusIcon, 100, progress, queueTask);

        int imageViewId = ResourceIds.getRawResId();
        if (notificationIcon != 0) {
            views.setImageViewResource(imageViewId, notificationIcon);
        }

        // When this setting is 1 or more, a cached bitmap for this download replaces the icon, and
        // the named setter receives 0. Without a cached bitmap, the setter gets the plurals
        // resource instead.
        if (DownloadSettings.getInstance(id).getInt(StringDecoder.decode("")) >= 1) {
            Bitmap iconBitmap = IconCache.getInstance().getIcon(id);
            if (iconBitmap != null) {
                views.setInt(imageViewId, StringDecoder.decode(""), 0);
                views.setImageViewBitmap(imageViewId, iconBitmap);
            } else {
                views.setInt(imageViewId, StringDecoder.decode(""), ResourceIds.getPluralsResId());
            }
        }

        switch (iconRes) {
            case 1:
            case 4:
                // Despite its name, cancelText holds the formatted current size, a decoded
                // separator and the total size. It ends up in the size text views.
                cancelText = AppInstallUtils.formatSize(currentBytes) + StringDecoder.decode("") + AppInstallUtils.formatSize(totalBytes);

                // Code 1 uses one key when the raw status is 11 and another key otherwise. Code 4
                // uses a third key.
                int primaryStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(iconRes == 1
                        ? (getStatus() == 11 ? "" : "")
                        : ""));

                statusText = appContext.getResources().getString(primaryStrId);
                subtitle = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));

                views.setViewVisibility(getStatusIcon(id), View.VISIBLE);
                views.setViewVisibility(ResourceIds.getAnimResId(), View.GONE);
                views.setViewVisibility(ResourceIds.getArrayResId(), View.VISIBLE);

                int actionViewId = ResourceIds.getAttrResId();
                if (AppInstallUtils.parseBooleanFlag(extra)) {
                    views.setViewVisibility(actionViewId, View.GONE);
                } else {
                    views.setViewVisibility(actionViewId, View.VISIBLE);
                }
                // This check runs after the extra flag, so a setting of 2 or more hides the action
                // view even when the flag would show it.
                if (settings.getInt(StringDecoder.decode("")) >= 2) {
                    views.setViewVisibility(actionViewId, View.GONE);
                }
                break;

            case 2:
                cancelText = AppInstallUtils.formatSize(currentBytes) + StringDecoder.decode("") + AppInstallUtils.formatSize(totalBytes);

                statusText = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
                subtitle = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));

                // With this setting at 1, progress below the threshold swaps the progress bar and
                // array view for the anim view and an alternate status text. The threshold
                // defaults to 70, so 45% takes the alternate layout and 80% keeps the normal one.
                if (settings.getInt(StringDecoder.decode("")) == 1) {
                    if (progress < settings.getInt(StringDecoder.decode(""), 70)) {
                        views.setViewVisibility(getStatusIcon(id), View.GONE);
                        views.setViewVisibility(ResourceIds.getArrayResId(), View.GONE);
                        views.setViewVisibility(ResourceIds.getAnimResId(), View.VISIBLE);
                        views.setViewVisibility(ResourceIds.getThemeResId(), View.GONE);

                        statusText = resources.getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
                    } else {
                        views.setViewVisibility(getStatusIcon(id), View.VISIBLE);
                        views.setViewVisibility(ResourceIds.getArrayResId(), View.VISIBLE);
                        views.setViewVisibility(ResourceIds.getAnimResId(), View.GONE);
                    }
                } else {
                    views.setViewVisibility(ResourceIds.getArrayResId(), View.VISIBLE);
                    // Outside that mode, the progress view shows only when another setting is 2 or
                    // more.
                    views.setViewVisibility(getStatusIcon(id), settings.getInt(StringDecoder.decode("")) >= 2 ? View.VISIBLE : View.GONE);
                    views.setViewVisibility(ResourceIds.getAnimResId(), View.GONE);
                }

                int detailId = ResourceIds.getAttrResId();
                if (AppInstallUtils.parseBooleanFlag(extra)) {
                    views.setViewVisibility(detailId, View.GONE);
                } else {
                    views.setViewVisibility(detailId, View.VISIBLE);
                    if (settings.getInt(StringDecoder.decode("")) >= 2) {
                        // With the action view shown and a setting of 2 or more, the size text
                        // switches to the formatFileSize form.
                        cancelText = AppInstallUtils.formatFileSize(currentBytes, false) + StringDecoder.decode("") + AppInstallUtils.formatFileSize(totalBytes, false);
                    }
                }
                break;

            case 3:
                // Download info is fetched fresh for final states and may be null. Every use below
                // checks for null or passes it to helpers.
                DownloadInfo downloadInfo = Downloader.getInstance(DownloaderRegistry.getAppContext())
                        .getDownloadInfo(id);

                switch (getStatus()) {
                    case -1:
                    case -4:
                        // For a failed download (-1) with a setting of 2 or more and an error
                        // classed as a retryable code or retryable error, the size text is filled
                        // in. Otherwise it stays empty.
                        if (settings.getInt(StringDecoder.decode("")) >= 2 && getStatus() == -1 && (DownloadUtils.isRetryableCode(error) || DownloadUtils.isRetryableError(error))) {
                            cancelText = AppInstallUtils.formatSize(currentBytes) + StringDecoder.decode("") + AppInstallUtils.formatSize(totalBytes);
                        }
                        views.setViewVisibility(ResourceIds.getThemeResId(), View.GONE);

                        // Error code 1006 gets its own key. A retryable MIME error picks between
                        // two keys by the download's only-Wi-Fi flag. Everything else, including a
                        // null error, uses the default key.
                        String resTitle = (error != null && error.getErrorCode() == 1006) ?
                                "" :
                                (isRetryableMimeError(error, settings, downloadInfo)
                                        ? (downloadInfo != null && downloadInfo.isOnlyWifi()
                                        ? ""
                                        : "")
                                        : "");

                        statusText = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode(resTitle)));
                        subtitle = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));

                        views.setViewVisibility(ResourceIds.getAttrResId(), View.GONE);

                        // Overrides the texts chosen above for failed downloads under this
                        // setting. A retryable code that is blocked by Wi-Fi-only replaces both
                        // texts, and an unblocked one replaces only the status. A retryable error
                        // formats the remaining bytes into the status. For example, 10 MB total
                        // with 4 MB done formats 6 MB.
                        if (settings.getInt(StringDecoder.decode("")) >= 2 && getStatus() == -1) {
                            if (DownloadUtils.isRetryableCode(error)) {
                                if (DownloadUtils.isOnlyWifiBlocked(error, downloadInfo)) {
                                    statusText = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
                                    subtitle = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
                                } else {
                                    statusText = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")));
                                }
                            } else if (DownloadUtils.isRetryableError(error)) {
                                statusText = appContext.getResources().getString(ResourceLookup.getResIdFromAppContext(StringDecoder.decode("")),
                                        AppInstallUtils.formatSizeShort(totalBytes - currentBytes));
                            }
                        }
                        break;

                    case -3:
                        // A completed download shows only the total size.
                        cancelText = AppInstallUtils.formatSize(totalBytes);
                        int statusStrId;
                        int subtitleStrId;
                        // Downloads whose MIME type equals the decoded value pick a text pair by
                        // whether the installed version matches. Other downloads get one status
                        // key, swapped when a download handler is registered for this id, and no
                        // subtitle. A subtitle id of 0 becomes an empty string.
                        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getMimeType())
                                && downloadInfo.getMimeType().equals(StringDecoder.decode(""))) {
                            String subtitleKey;
                            if (AppInstallUtils.isInstalledVersionMatch(appContext, downloadInfo, false)) {
                                statusStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                                subtitleKey = "";
                            } else {
                                statusStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                                subtitleKey = "";
                            }
                            subtitleStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(subtitleKey));
                        } else {
                            statusStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            if (DownloadCallback.getInstance().getDownloadHandler(id) != null) {
                                statusStrId = ResourceLookup.getResIdFromAppContext(StringDecoder.decode(""));
                            }
                            subtitleStrId = 0;
                        }
                        statusText = resources.getString(statusStrId);
                        builder.setContentText(statusText);
                        subtitle = subtitleStrId != 0 ? resources.getString(subtitleStrId) : "";
                        int layoutId;
                        // With this setting at 1, the subtitle goes into the attr view and the
                        // theme view is hidden. Otherwise the attr view itself is hidden.
                        if (settings.getInt(StringDecoder.decode("")) == 1) {
                            views.setTextViewText(ResourceIds.getAttrResId(), subtitle);
                            layoutId = ResourceIds.getThemeResId();
                        } else {
                            layoutId = ResourceIds.getAttrResId();
                        }
                        views.setViewVisibility(layoutId, View.GONE);
                        break;
                }

                // A final state replaces the progress area with the anim view by default. Statuses
                // other than -1, -4 and -3 still reach this point, with empty texts.
                views.setViewVisibility(getStatusIcon(id), View.GONE);
                views.setViewVisibility(ResourceIds.getAnimResId(), View.VISIBLE);
                views.setViewVisibility(ResourceIds.getArrayResId(), View.GONE);

                // Failed downloads that are retryable under this setting get the progress layout
                // back. The attr view, with byte sizes, shows only when Wi-Fi-only blocks the
                // download.
                if (settings.getInt(StringDecoder.decode("")) >= 2 && getStatus() == -1 && (DownloadUtils.isRetryableCode(error) || DownloadUtils.isRetryableError(error))) {
                    views.setViewVisibility(getStatusIcon(id), View.VISIBLE);
                    views.setViewVisibility(ResourceIds.getAnimResId(), View.GONE);
                    views.setViewVisibility(ResourceIds.getArrayResId(), View.VISIBLE);

                    int cancelViewId = ResourceIds.getAttrResId();
                    if (DownloadUtils.isOnlyWifiBlocked(error, downloadInfo)) {
                        views.setViewVisibility(cancelViewId, View.VISIBLE);
                        cancelText = AppInstallUtils.formatFileSize(currentBytes, false) + StringDecoder.decode("") + AppInstallUtils.formatFileSize(totalBytes, false);
                    } else {
                        views.setViewVisibility(cancelViewId, View.GONE);
                    }
                }
                break;
        }

        // Each text is written to two view ids, so whichever layout variant is visible shows it.
        views.setTextViewText(ResourceIds.getSizeTextResId(), cancelText);
        views.setTextViewText(ResourceIds.getStringResId(), statusText);
        views.setTextViewText(ResourceIds.getThemeResId(), cancelText);
        views.setTextViewText(ResourceIds.getIntegerResId(), statusText);

        int detailId = ResourceIds.getAttrResId();
        // A non-empty subtitle only sets the text. A view hidden earlier in this method stays
        // hidden.
        if (TextUtils.isEmpty(subtitle)) {
            views.setViewVisibility(detailId, View.GONE);
        } else {
            views.setTextViewText(detailId, subtitle);
        }

        Notification notification = builder.build();
        // The filled RemoteViews replaces the builder's content view after build, so it is what
        // the collapsed notification shows.
        notification.contentView = views;
        return notification;
    }

    /**
     * Inflates the layout from getIconResId. When the theme check returns true, a color is applied
     * to the dimen view through a named setter. Any Throwable from that step is swallowed, and the
     * plain views are returned.
     */
    private RemoteViews createRemoteViews() {
        RemoteViews views = new RemoteViews(appContext.getPackageName(), ResourceIds.getIconResId());
        try {
            boolean isMismatch = AppInstallUtils.isThemeColorMatch(appContext);
            if (isMismatch) {
                views.setInt(ResourceIds.getDimenResId(), StringDecoder.decode(""),
                        appContext.getResources().getColor(ResourceIds.getColorPkgResId()));
            }
        } catch (Throwable ignored) { }
        return views;
    }

    /**
     * Below API 26 notification channels don't exist, so the context-only builder is used. From
     * API 26 an empty source name causes a channel to be created. A configured business object may
     * supply the builder. A NoSuchMethodError from either call falls back to a builder without a
     * channel.
     */
    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder;
        String channelId = AppDownloadManager.getInstance().getSourceName();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(appContext);
        } else {
            if (TextUtils.isEmpty(channelId)) {
                channelId = AppInstallUtils.createNotificationChannel(appContext);
            }

            try {
                builder = AppDownloadManager.getInstance().getBizConfig() != null
                        ? AppDownloadManager.getInstance().getBizConfig().createNotificationBuilder(appContext, channelId)
                        : new NotificationCompat.Builder(appContext, channelId);
            } catch (NoSuchMethodError e) {
                builder = new NotificationCompat.Builder(appContext);
            }
        }
        return builder;
    }

    // Callbacks.

    @Override
    public void onError(BaseException error, boolean queueTask) {
        // Without a context, nothing is built or shown.
        if (appContext == null) {
            return;
        }

        try {
            Notification n = buildNotification(error, queueTask);
            // The built notification is stored in the inherited field before it is posted, so the
            // base task holds the latest copy.
            notification = n;
            showNotification(n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindDownloadInfo(DownloadInfo downloadInfo) {
        // The base class binds first, then the three strings are replaced from the info. A null
        // info fails at getSavePath.
        super.bindDownloadInfo(downloadInfo);
        savePath = downloadInfo.getSavePath();
        fileName = downloadInfo.getName();
        extra = downloadInfo.getExtra();
    }

}
