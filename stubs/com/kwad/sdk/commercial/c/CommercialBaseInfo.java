// Stand-in for the Kuaishou SDK model CommercialBaseInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.c;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CommercialBaseInfo extends ResponseModel {
    public long creativeId, llsid, posId;
    public String templateId, templateVersion, errorMsg;
    public int tkPublishType, errorCode, campaignType, ocpcActionType, industryFirstLevelId, adOperationType,
            webUriSourceType;
}
