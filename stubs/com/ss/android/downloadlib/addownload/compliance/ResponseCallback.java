// Stand-in for the compliance fetch's result callback (ad SDK download library, not on Maven Central).
package com.ss.android.downloadlib.addownload.compliance;

public interface ResponseCallback {
    void onSuccess(String message);

    void onFailure();
}
