// Stand-in for the Kuaishou SDK model AdGlobalConfigInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdGlobalConfigInfo extends ResponseModel {
    public int neoPageType;
    public NeoScanAggregationSceneInfo neoScanAggregationSceneInfo;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;

    public static class NeoScanAggregationSceneInfo extends ResponseModel {
        public boolean neoCountDownNeedSwipeTrigger, noActionStopCountDown, guidSwipezShowMore, mute;
        public int neoCountDownTime, noActionTime;
    }
}
