// Stand-in for the Kuaishou SDK class SplashPreloadManager: only the JSON models nested in it.
package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SplashPreloadManager {
    public static class PreLoadItem extends ResponseModel {
        public long cacheTime, expiredTime;
        public String preloadId;
    }
}
