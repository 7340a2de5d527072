// Stand-in for the host's network depend of the ad download layer (ad SDK download library, not on Maven Central),
// written from its callers: a request with a method, url and parameters, and a post of a body; the host supplies it.
package com.ss.android.download.api.config;

import java.util.Map;

public interface HttpClient {
    void execute(String method, String url, Map<String, Object> params, OkHttpResponseCallback callback);

    void post(String url, byte[] body, String contentType, int flags, HttpCallback callback);
}
