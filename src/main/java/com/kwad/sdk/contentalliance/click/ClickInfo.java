/*
 * Captures a few ad attributes at click time: source id, click time, scene ad style and content
 * type. fromTemplate takes the click time from ClickTimeUtils. toJson serializes only contentType
 * and adStyle.
 */
package com.kwad.sdk.contentalliance.click;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ClickTimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickInfo {

    public long photoId;
    /**
     * -1 marks "no click time" for instances built with the no-argument constructor.
     */
    public long clickTime = -1L;
    public long adStyle;
    public int contentType;

    public ClickInfo() {
    }

    public ClickInfo(@NonNull AdTemplate adTemplate, long clickTime) {
        this.photoId = AdTemplateUtils.getAdSourceId(adTemplate);
        this.clickTime = clickTime;
        this.adStyle = AdTemplateUtils.getSceneAdStyle(adTemplate);
        this.contentType = AdTemplateUtils.getContentType(adTemplate);
    }

    @NonNull
    public static ClickInfo fromTemplate(@NonNull AdTemplate adTemplate) {
        return new ClickInfo(adTemplate, ClickTimeUtils.getClickTime(adTemplate));
    }

    /**
     * photoId and clickTime are not written. If put throws, the error is logged and the partly
     * filled object is still returned.
     */
    public final String toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringDecoder.decode(""), this.contentType);
            jSONObject.put(StringDecoder.decode(""), this.adStyle);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
        }
        return jSONObject.toString();
    }

}
