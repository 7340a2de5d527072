/*
 * Wraps a list of ad templates first in an AdResultData and then in AdResultHandler.ResultData,
 * and sends the result to the script side.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.jshandler.AdResultHandler;
import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public final class TemplateSender extends BaseHandler {
    public final void sendTemplates(@NonNull List<AdTemplate> list) {
        // A new AdResultData is built for each call and holds only the list passed in.
        AdResultData resultData = new AdResultData();
        resultData.setAdTemplateList(list);
        AdResultHandler.ResultData s = new AdResultHandler.ResultData(resultData);
        sendData(s);
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }
}
