// Stand-in for the app downloader's host listener of the package receiver registration (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.appdownloader.callback;

public interface ReceiverCallback {
    void onRegistered();

    void onUnregistered();
}
