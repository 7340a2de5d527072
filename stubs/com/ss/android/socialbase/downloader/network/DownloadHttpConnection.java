// Stand-in for the download library's HTTP service response (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

public abstract class DownloadHttpConnection implements DownloadHttpResponse {
    public abstract String getResponseHeaderField(String name);

    public abstract void cancel();

    public abstract void release();

    public abstract String getExtraInfo();

    @Override
    public String getHeader(String name) {
        return getResponseHeaderField(name);
    }

    @Override
    public void disconnect() {
        cancel();
    }

    @Override
    public void close() {
        release();
    }
}
