// Stand-in for the Kuaishou SDK's connection wrapper: keeps HttpUtils' connections off the shared HTTP cache and
// following redirects, as plain downloads need.
package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

public final class HttpWrapper {
    public static void wrapHttpURLConnection(HttpURLConnection connection) {
        connection.setInstanceFollowRedirects(true);
        connection.setUseCaches(false);
    }
}
