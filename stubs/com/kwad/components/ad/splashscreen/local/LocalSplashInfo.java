// Stand-in for the Kuaishou SDK model LocalSplashInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.base.ResponseModel;

public class LocalSplashInfo extends ResponseModel {
    public long showTimestamp;
    public int showCount;
}
