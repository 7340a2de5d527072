/*
 * Converts AdInfo.AdTrackInfo, an int type plus a list of strings, to and from a JSONObject.
 * Reading always builds a new list, and writing skips a zero type but always writes the list.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdTrackInfoParser implements JsonConverter
{

	public static void readAdTrackInfo(final AdInfo.AdTrackInfo model, final JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			return;
		}
		model.type = jsonObject.optInt(StringDecoder.decode(""));
		{
			model.urls = new ArrayList<String>();
			JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(""));
			if (jsonArray != null)
			{
				for (
					int i = 0;
					i < jsonArray.length();
					i++)
				{
					// Each element must be a JSON string. A number, object or JSON null makes this
					// cast throw ClassCastException.
					model.urls.add((String) jsonArray.opt(i));
				}
			}
		}
	}

	public static JSONObject writeAdTrackInfo(final AdInfo.AdTrackInfo model, JSONObject jsonObject)
	{
		if (jsonObject == null)
		{
			jsonObject = new JSONObject();
		}
		// A zero type is omitted because optInt reads a missing key back as 0.
		if (model.type != 0)
		{
			JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.type);
		}
		JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.urls);
		return jsonObject;
	}

	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		readAdTrackInfo((AdInfo.AdTrackInfo) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		return writeAdTrackInfo((AdInfo.AdTrackInfo) model, jsonObject);
	}
}
