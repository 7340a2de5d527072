// Stand-in for the Kuaishou SDK video cache's record of a cached URL: its length and MIME type.
package com.kwad.sdk.core.videocache;

public class VideoCacheInfo {
    public final String url;
    public final long length;
    public final String mime;

    public VideoCacheInfo(String url, long length, String mime) {
        this.url = url;
        this.length = length;
        this.mime = mime;
    }
}
