// Stand-in for the app downloader's dialog handle (ad SDK download library, not on Maven Central):
// a built confirmation dialog that can be shown and asked whether it is showing.
package com.ss.android.socialbase.appdownloader.ui;

public interface DownloadDialog {
    void show();

    boolean isShowing();
}
