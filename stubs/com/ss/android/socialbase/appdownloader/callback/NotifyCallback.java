// Stand-in for the app downloader's answer of the notification permission dialog (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface NotifyCallback {
    void onConfirm();

    void onCancel();
}
