// Stand-in for the app downloader's host settings callback that may stop an install and hears download events (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

import android.content.Context;

public interface InstallInterceptor {
    boolean interceptInstall(int downloadId, boolean force);

    void onEvent(int downloadId, int event, String packageName, String filePackageName, String extra);

    boolean shouldIntercept();

    void handleEvent(int downloadId, int event, String extra, int status, long downloadTime);

    void onPackageChanged(Context context, String packageName);
}
