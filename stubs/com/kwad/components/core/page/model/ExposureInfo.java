// Stand-in for the Kuaishou SDK model ExposureInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.page.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ExposureInfo extends ResponseModel {
    public String sessionId, pageName;
    public long startTime, endTime, duration;
}
