// Stand-in for the ad download layer's cancel listener, written from its callers (called when the user cancels a prompt).
package com.ss.android.downloadlib.addownload.install;

public interface CancelListener {
    void onCancel();
}
