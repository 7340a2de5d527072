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
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            return false;
        }
        checkScheduled = true;
        return true;
    }

    /** Whether the grant screen was opened and the install waits for the answer. */
    public static boolean isCheckScheduled() {
        return checkScheduled;
    }
}
