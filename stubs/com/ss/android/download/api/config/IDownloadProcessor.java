// Stand-in for the host's cache-cleaning depend of the ad download layer (ad SDK download library, not on Maven
// Central), written from its caller: the layer asks the host to clean its caches before it waits for disk space.
package com.ss.android.download.api.config;

public interface IDownloadProcessor {
    void clean();
}
