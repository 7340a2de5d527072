/*
 * Maps a BlockInfo's thread name, error message and two boolean flags to and from a JSONObject
 * under decoded keys. toJson writes strings only when they are non-null and non-empty, and flags
 * only when they are true. This matches the empty-string and false values that parseFromJson falls
 * back to for absent keys. The JsonModel overrides cast and delegate to the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockInfoJsonParser implements JsonConverter {
    public static void parseFromJson(BlockInfo blockInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        blockInfo.threadName = jsonObject.optString(StringDecoder.decode(""));
        // The text of JSONObject.NULL, whether it came from a JSON null or a literal string, is
        // replaced by an empty string.
        if (JSONObject.NULL.toString().equals(blockInfo.threadName)) {
            blockInfo.threadName = "";
        }
        blockInfo.errorMsg = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
            blockInfo.errorMsg = "";
        }
        // optBoolean gives false when the key is absent, so both flags default to false.
        blockInfo.isForeground = jsonObject.optBoolean(StringDecoder.decode(""));
        blockInfo.isReported = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    public static JSONObject toJson(BlockInfo blockInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = blockInfo.threadName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.threadName);
        }
        String errorMsg = blockInfo.errorMsg;
        if (errorMsg != null && !errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.errorMsg);
        }
        // A false flag writes no key, and that missing key parses back to false.
        if (blockInfo.isForeground) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.isForeground);
        }
        if (blockInfo.isReported) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), blockInfo.isReported);
        }
        return jsonObject;
    }

    @Override
    public final void parseFromJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseFromJson((BlockInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((BlockInfo) jsonModel, jsonObject);
    }
}
