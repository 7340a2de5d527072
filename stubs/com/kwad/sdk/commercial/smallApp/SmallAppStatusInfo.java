// Stand-in for the Kuaishou SDK model SmallAppStatusInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.smallApp;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SmallAppStatusInfo extends ResponseModel {
    public int status;
    public String url, appId, appName, pagePath, iconUrl, channel;
}
