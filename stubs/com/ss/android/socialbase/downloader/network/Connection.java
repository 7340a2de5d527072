// Stand-in for the download library's HTTP response view (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

public interface Connection {
    int getResponseCode();

    String getHeader(String name);

    default String getResponseHeaderField(String name) {
        return getHeader(name);
    }

    void disconnect();
}
