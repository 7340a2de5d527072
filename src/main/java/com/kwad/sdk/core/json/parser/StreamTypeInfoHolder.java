/*
 * Converts a StreamVolume's four int fields to and from a JSONObject, with each key given by
 * StringDecoder.decode. fillFromJson overwrites all four, using 0 for any absent key. buildJson
 * skips zeros so the object stays small. The JsonConverter methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.components.core.request.model.AudioInfo.StreamVolume;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StreamTypeInfoHolder implements JsonConverter {
	public static void fillFromJson(StreamVolume info, JSONObject json) {
		if (json == null) {
			return;
		}
		// No range check is made between minVolume, maxVolume and currentVolume; each field is
		// copied as read.
		info.streamType = json.optInt(StringDecoder.decode(""));
		info.maxVolume = json.optInt(StringDecoder.decode(""));
		info.minVolume = json.optInt(StringDecoder.decode(""));
		info.currentVolume = json.optInt(StringDecoder.decode(""));
	}

	public static JSONObject buildJson(StreamVolume info, JSONObject json) {
		if (json == null) {
			json = new JSONObject();
		}
		// A streamType of 0 writes no key, which fillFromJson reads back as 0.
		if (info.streamType != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.streamType);
		}
		if (info.maxVolume != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.maxVolume);
		}
		if (info.minVolume != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.minVolume);
		}
		if (info.currentVolume != 0) {
			JsonUtils.putValue(json, StringDecoder.decode(""), info.currentVolume);
		}
		return json;
	}

	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject json) {
		fillFromJson((StreamVolume)jsonModel, json);
	}

	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
		return buildJson((StreamVolume)jsonModel, json);
	}
}
