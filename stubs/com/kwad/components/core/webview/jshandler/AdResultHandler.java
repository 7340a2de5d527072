// Stand-in for the Kuaishou SDK's ad-result bridge types: the ad response a page is sent.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdResultData;

public class AdResultHandler {
    public static class ResultData extends ResponseModel {
        public final AdResultData adResultData;

        public ResultData(AdResultData adResultData) {
            this.adResultData = adResultData;
        }
    }
}
