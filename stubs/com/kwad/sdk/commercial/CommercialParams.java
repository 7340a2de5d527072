// Stand-in for the Kuaishou SDK's commercial-log parameters: the ad a record is about.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.response.model.AdTemplate;

public class CommercialParams {
    public long posId, llsid;

    public static CommercialParams fromTemplate(AdTemplate adTemplate) {
        CommercialParams params = new CommercialParams();
        if (adTemplate != null) {
            params.posId = adTemplate.posId;
            params.llsid = adTemplate.llsid;
        }
        return params;
    }
}
