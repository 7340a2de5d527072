// Stand-in for the host network depend's post callback (ad SDK download library, not on Maven Central).
package com.ss.android.download.api.config;

public interface HttpCallback {
    void onResponse(String content);

    void onError(Throwable error);
}
