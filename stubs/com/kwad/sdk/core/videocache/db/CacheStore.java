// Stand-in for the Kuaishou SDK video cache's record store: find and save a VideoCacheInfo by URL.
package com.kwad.sdk.core.videocache.db;

import com.kwad.sdk.core.videocache.VideoCacheInfo;

public interface CacheStore {
    VideoCacheInfo find(String url);

    void save(String url, VideoCacheInfo info);
}
