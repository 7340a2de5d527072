// Stand-in for the app downloader's sandbox check (ad SDK download library, not on Maven Central):
// the app counts as safe when its data directory is its own, i.e. it is not run inside another app's container.
package com.ss.android.socialbase.appdownloader.environment;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;

public class SandboxDetector {
    public static boolean isSafe() {
        Context context = DownloaderRegistry.getAppContext();
        if (context == null || context.getApplicationInfo() == null) {
            return false;
        }
        String dataDir = context.getApplicationInfo().dataDir;
        return dataDir != null && dataDir.endsWith(context.getPackageName());
    }
}
