// Stand-in for the Kuaishou SDK model CommercialEventInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.response.base.ResponseModel;

public class CommercialEventInfo extends ResponseModel {
    public String pageUrl, referrer, eventId, extra;
}
