// Stand-in for the host network depend's request callback (ad SDK download library, not on Maven Central).
package com.ss.android.download.api.config;

public interface OkHttpResponseCallback {
    void onResponse(String response);

    void onFailure(Exception exception);
}
