// Stand-in for the Kuaishou SDK's landing-page request: the SDK's landing activity can't be had, so the request's
// ad goes to the landing-page stand-in (a viewer for the ad's H5 URL).
package com.kwad.components.core.landing.request;

import android.content.Context;

import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.response.model.AdTemplate;

public class LandingPageRequest {
    public static void launch(LandingPageRequestBuilder builder) {
        AdWebViewActivityProxy.launch(builder.context, builder.adTemplate);
    }

    public static class LandingPageRequestBuilder {
        final Context context;
        AdTemplate adTemplate;
        int clickType;
        boolean forceJump, skipCheck, showDialog;

        public LandingPageRequestBuilder(Context context) {
            this.context = context;
        }

        public LandingPageRequestBuilder setAdTemplate(AdTemplate adTemplate) { this.adTemplate = adTemplate; return this; }

        public LandingPageRequestBuilder setClickType(int clickType) { this.clickType = clickType; return this; }

        public LandingPageRequestBuilder setForceJump(boolean forceJump) { this.forceJump = forceJump; return this; }

        public LandingPageRequestBuilder setSkipCheck(boolean skipCheck) { this.skipCheck = skipCheck; return this; }

        public LandingPageRequestBuilder setShowDialog(boolean showDialog) { this.showDialog = showDialog; return this; }
    }
}
