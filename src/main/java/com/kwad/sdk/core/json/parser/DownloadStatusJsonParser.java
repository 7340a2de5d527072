/*
 * Reads and writes a download status record's integer status and progress through a JSON object,
 * using keys from StringDecoder.decode. Writing omits any field equal to 0, and reading returns 0
 * for a missing key, so a zero survives a round trip as an absent key. The overrides cast
 * JsonModel to the status type, so any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadStatusJsonParser implements JsonConverter {
    public static void populateFromJson(com.kwad.components.core.webview.jshandler.ApkStatusHandler.DownloadStatus downloadStatus, JSONObject json) {
        if (json == null) {
            return;
        }
        downloadStatus.status = json.optInt(StringDecoder.decode(""));
        downloadStatus.progress = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Example: status 2 and progress 0 produce an object that holds only the status key.
     */
    public static JSONObject toJson(com.kwad.components.core.webview.jshandler.ApkStatusHandler.DownloadStatus downloadStatus, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int status = downloadStatus.status;
        if (status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), status);
        }
        int progress = downloadStatus.progress;
        if (progress != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), progress);
        }
        return json;
    }

    @Override
    public final void populateFromJson(JsonModel jsonModel, JSONObject json) {
        populateFromJson((com.kwad.components.core.webview.jshandler.ApkStatusHandler.DownloadStatus) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.ApkStatusHandler.DownloadStatus) jsonModel, json);
    }
}
