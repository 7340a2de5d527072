// Stand-in for the Kuaishou SDK model SplashSkipViewModel: the fields its JSON parser reads and writes.
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SplashSkipViewModel extends ResponseModel {
    public int skipSecond;
}
