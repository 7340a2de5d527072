// Stand-in for the Kuaishou SDK model FeedPageInfo: the fields its JSON parsers read and write.
package com.kwad.components.ad.feed.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class FeedPageInfo extends ResponseModel {
    public int status, loadStatus, adNum, type, materialType, renderType, expectedRenderType, callbackType;
    public long loadType, loadDataDuration, resourceLoadDuration, renderDuration, convertDuration;
    public String materialUrl, extMsg, abParams;
    public List<MaterialInfo> materialInfoList;

    public static class MaterialInfo extends ResponseModel {
        public int materialType;
        public String materialUrl;
        public long creativeId;
    }
}
