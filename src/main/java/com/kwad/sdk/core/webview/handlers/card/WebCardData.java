/*
 * Holds the state a web card page is given: its ad template, page tag and session, layout hints
 * and close/back flags. parseJson first runs the inherited parse, then, only when pageTag and
 * pageSession are both still 0, reads them and autoClose from a nested object and rebuilds
 * adTemplate from a JSON string field. Any exception thrown in that fallback is swallowed, leaving
 * whatever was set before it.
 */
package com.kwad.sdk.core.webview.handlers.card;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

@KsJson
public final class WebCardData extends ResponseModel {
    public AdTemplate adTemplate;
    public int pageTag;
    public int pageSession;
    public boolean enabled = true;
    @Deprecated
    public boolean hasDetail;
    /**
     * creativeId and adStyle start at -1 rather than 0, and enabled starts true, so an unparsed
     * instance is told apart from parsed zeros.
     */
    public long creativeId = -1L;
    public int pageWidth;
    public JsParamsInfo clientInfo;
    public int pageType; //页面类型 1 表示全屏
    public int adStyle = -1;
    @Deprecated
    public boolean hasPlayed;
    public boolean autoClose = false;
    public boolean allowBack = false;
    public String sceneName;

    public boolean isFullScreen() {
        // Only pageType 1 counts as full screen; 0 or any other value returns false.
        return 1 == pageType;
    }

    @Override
    public void parseJson(@Nullable final JSONObject json) {
        // The inherited parse runs first so the fallback below only fills values it left at 0.
        super.parseJson(json);

        try {
            // Both must be 0: with pageTag 5 and pageSession 0 the fallback, including the
            // template rebuild, is skipped.
            if (pageTag == 0 && pageSession == 0) {
                if (json != null && json.has(StringDecoder.decode(""))) {
                    JSONObject apiExtras = json.optJSONObject(StringDecoder.decode(""));
                    // getInt throws when a key is missing or not numeric; the outer catch then
                    // stops the fallback, so pageTag may be set while pageSession, autoClose and
                    // adTemplate are left as they were.
                    pageTag = apiExtras.getInt(StringDecoder.decode(""));
                    pageSession = apiExtras.getInt(StringDecoder.decode(""));
                    autoClose = apiExtras.optBoolean(StringDecoder.decode(""));
                }

                // The template arrives as a JSON string rather than a nested object, so it is
                // parsed a second time; an empty value leaves adTemplate untouched.
                final String adTemplateElement = json.optString(StringDecoder.decode(""));
                if (!StringUtils.isNullString(adTemplateElement)) {
                    try {
                        final JSONObject adTemplateObj = new JSONObject(adTemplateElement);
                        adTemplate = new AdTemplate();
                        adTemplate.parseJson(adTemplateObj);
                    } catch (JSONException e) {
                        ServiceProvider.reportSdkCaughtException(e);
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }
}
