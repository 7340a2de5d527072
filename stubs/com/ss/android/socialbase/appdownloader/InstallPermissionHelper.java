// Stand-in for the app downloader's install-permission helper (ad SDK download library, not on Maven Central):
// when the app may not install unknown apps, it opens the system screen that grants it instead of installing.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class InstallPermissionHelper {
    public static volatile boolean checkScheduled;

    /** Told what became of an install that was handed to the grant screen. */
    public interface InstallResultCallback {
        void onInstallResult(DownloadInfo info, com.ss.android.socialbase.appdownloader.DownloadJsonInfo installInfo);
    }

    private static volatile InstallResultCallback callback;

    public static void setCallback(InstallResultCallback resultCallback) {
        callback = resultCallback;
    }

    public static boolean canInstallUnknownApps(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS, 0) == 1;
    }

    /** Returns true when it took over the install (the grant screen was opened); the install intent is then not started. */
    public static boolean handleInstallActions(Context context, DownloadInfo info, Intent installIntent, boolean force) {
        if (Build.VERSION.SDK_INT < 26 || canInstallUnknownApps(context)) {
            return false;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean opened;
        try {
            context.startActivity(intent);
            opened = true;
        } catch (Throwable e) {
            opened = false;
        }
        reportInstallResult(info, installIntent, opened ? 0 : 1);
        if (!opened) {
            return false;
        }
        checkScheduled = true;
        return true;
    }

    // status 0: the install waits on the grant screen; otherwise the grant screen could not be opened.
    private static void reportInstallResult(DownloadInfo info, Intent installIntent, int status) {
        InstallResultCallback resultCallback = callback;
        if (resultCallback == null || info == null) {
            return;
        }
        com.ss.android.socialbase.appdownloader.DownloadJsonInfo installInfo = new com.ss.android.socialbase.appdownloader.DownloadJsonInfo();
        installInfo.url = info.getUrl();
        installInfo.packageName = info.getPackageName();
        if (installIntent != null) {
            installInfo.mimeType = installIntent.getType();
            installInfo.uri = installIntent.getData() == null ? null : installIntent.getData().toString();
        }
        installInfo.status = status;
        resultCallback.onInstallResult(info, installInfo);
    }

    /** What an install rule's way came to: resultCode 0 when it can be taken on this device, else 1. */
    public static class RuleResult {
        public int resultCode;

        RuleResult(boolean taken) {
            resultCode = taken ? 0 : 1;
        }
    }

    /** Whether a download can go to the shared download folder: 0 when external storage is mounted, else 1. */
    public static int checkInstallStatus(com.ss.android.socialbase.downloader.settings.DownloadSettings settings) {
        return android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState()) ? 0 : 1;
    }

    /** A rule that installs through an app market: taken when the device has a market app. */
    public static RuleResult tryInstallMarket(org.json.JSONObject rule, com.ss.android.socialbase.downloader.settings.DownloadSettings settings) {
        Context context = com.ss.android.socialbase.downloader.downloader.DownloaderRegistry.getAppContext();
        Intent market = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET);
        return new RuleResult(context != null && market.resolveActivity(context.getPackageManager()) != null);
    }

    /** A rule that installs without asking for the unknown-sources permission: taken when the app already has it. */
    public static RuleResult tryInsteadPermissionInstall(org.json.JSONObject rule, com.ss.android.socialbase.downloader.settings.DownloadSettings settings) {
        return new RuleResult(canInstallUnknownApps(com.ss.android.socialbase.downloader.downloader.DownloaderRegistry.getAppContext()));
    }

    /** The unknown-source guide of a rule: opens the grant screen for the download; true when it was opened. */
    public static boolean handleUnknownSourceGuide(Context context, Intent installIntent, org.json.JSONObject guide, int downloadId,
                                                   com.ss.android.socialbase.appdownloader.DownloadJsonInfo installInfo) {
        return openGrantScreen(context, installIntent, downloadId, guide);
    }

    /** Whether the grant screen was opened and the install waits for the answer. */
    public static boolean isCheckScheduled() {
        return checkScheduled;
    }

    // The unknown-source guide (JumpUnknownSourceActivity): the user's answers are reported to the host's
    // settings callback under these stand-in event numbers, with the guide's JSON as the extra.
    public static final int EVENT_GUIDE_CONFIRM = 11, EVENT_GUIDE_CANCEL = 12, EVENT_GUIDE_JUMPED = 13;

    /** Opens the grant screen for the download when the app may not install yet; true when it was opened. */
    public static boolean openGrantScreen(Context context, Intent installIntent, int downloadId, org.json.JSONObject extra) {
        DownloadInfo info = com.ss.android.socialbase.downloader.downloader.Downloader.getInstance(context).getDownloadInfo(downloadId);
        return info != null && handleInstallActions(context, info, installIntent, false);
    }

    /** Starts the install intent itself; false when there is none or it could not be started. */
    public static boolean startInstallIntent(Context context, Intent installIntent, boolean newTask) {
        if (context == null || installIntent == null) {
            return false;
        }
        if (newTask) {
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(installIntent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void reportGuideConfirm(int downloadId, org.json.JSONObject extra) { reportGuideEvent(downloadId, EVENT_GUIDE_CONFIRM, extra); }

    public static void reportGuideCancel(int downloadId, org.json.JSONObject extra) { reportGuideEvent(downloadId, EVENT_GUIDE_CANCEL, extra); }

    public static void reportGuideJumped(int downloadId, org.json.JSONObject extra) { reportGuideEvent(downloadId, EVENT_GUIDE_JUMPED, extra); }

    private static void reportGuideEvent(int downloadId, int event, org.json.JSONObject extra) {
        com.ss.android.socialbase.appdownloader.callback.InstallInterceptor callback = AppDownloadManager.getInstance().getSettingsCallback();
        DownloadInfo info = com.ss.android.socialbase.downloader.downloader.Downloader
                .getInstance(com.ss.android.socialbase.downloader.downloader.DownloaderRegistry.getAppContext()).getDownloadInfo(downloadId);
        if (callback != null && info != null) {
            callback.handleEvent(downloadId, event, extra == null ? "" : extra.toString(), info.getStatus(), info.getDownloadTime());
        }
    }
}
