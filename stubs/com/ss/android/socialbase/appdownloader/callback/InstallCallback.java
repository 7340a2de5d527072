// Stand-in for the app downloader's continuation handed to an install task handler (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface InstallCallback {
    void onContinue();
}
