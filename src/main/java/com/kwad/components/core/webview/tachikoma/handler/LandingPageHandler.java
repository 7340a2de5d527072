/*
 * Opens a landing page at page script's request. handleJsCall parses an optional nested ad
 * template from the argument and picks it or the constructor's template. openLandingPage launches
 * that template through a LandingPageRequest on the web view's Context, with forced jump, click
 * type 1, checks skipped and no dialog.
 */
package com.kwad.components.core.webview.tachikoma.handler;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.landing.request.LandingPageRequest;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.jsbridge.JsCallback;
import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import org.json.JSONObject;

public final class LandingPageHandler implements JsHandler {
    /**
     * Supplies the web view whose Context starts the landing page.
     */
    public final JsBridgeContext pageHost;
    public AdTemplate mAdTemplate;

    public LandingPageHandler(@NonNull JsBridgeContext bridgeContext, @NonNull AdTemplate adTemplate) {
        this.pageHost = bridgeContext;
        this.mAdTemplate = adTemplate;
    }

    private void openLandingPage(AdTemplate adTemplate) {
        // The flag is set on whichever template is launched, so the constructor's template keeps
        // it for later calls as well.
        adTemplate.mIsForceJumpLandingPage = true;
        LandingPageRequest.launch(new LandingPageRequest.LandingPageRequestBuilder(this.pageHost.webView.getContext()).setAdTemplate(adTemplate).setClickType(1).setForceJump(true).setSkipCheck(true).setShowDialog(false));
    }

    @Override
    public final void handleJsCall(String str, @NonNull JsCallback jsCallback) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            AdTemplate adTemplate = new AdTemplate();
            // The nested template arrives as a JSON string inside the argument, so it goes through
            // a second JSONObject parse.
            if (jSONObject.has(StringDecoder.decode(""))) {
                String string = jSONObject.getString(StringDecoder.decode(""));
                adTemplate.parseJson(new JSONObject(string));
            }
            // When the parsed template carries no ad info, the stored mAdTemplate is launched
            // instead.
            openLandingPage(adTemplate.adInfoList.size() == 0 ? this.mAdTemplate : adTemplate);
            jsCallback.onSuccess(null);
        } catch (Exception e) {
            // Parse and launch failures are only logged, and the page gets no reply.
            Logger.printStackTrace(e);
        }
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
    }
}
