// Stand-in for the Kuaishou SDK model CommercialBaseInfo: the fields its JSON parser reads and writes,
// and the ad identity taken from a template.
package com.kwad.sdk.commercial.c;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;

public class CommercialBaseInfo extends ResponseModel {
    public long creativeId, llsid, posId;
    public String templateId, templateVersion, errorMsg;
    public int tkPublishType, errorCode, campaignType, ocpcActionType, industryFirstLevelId, adOperationType,
            webUriSourceType;

    public CommercialBaseInfo setAdTemplate(AdTemplate adTemplate) {
        if (adTemplate != null) {
            llsid = adTemplate.llsid;
            posId = adTemplate.posId;
        }
        return this;
    }
}
