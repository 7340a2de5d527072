package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;

import org.json.JSONObject;

public final class TKAdLiveShopItemInfoJsonParser implements JsonConverter {
	public static void fillTKAdLiveShopItemInfo(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			return;
		}
		tKAdLiveShopItemInfo.itemId = jsonObject.optString(StringDecoder.decode(""));
		// itemId, imageUrl, title and price all follow the same rule: absent or JSON null becomes
		// an empty string.
		if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.itemId)) {
			tKAdLiveShopItemInfo.itemId = "";
		}
		tKAdLiveShopItemInfo.imageUrl = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.imageUrl)) {
			tKAdLiveShopItemInfo.imageUrl = "";
		}
		tKAdLiveShopItemInfo.title = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.title)) {
			tKAdLiveShopItemInfo.title = "";
		}
		// price is read with optString, so a numeric JSON value comes back as its string form
		// rather than being rejected.
		tKAdLiveShopItemInfo.price = jsonObject.optString(StringDecoder.decode(""));
		if (JSONObject.NULL.toString().equals(tKAdLiveShopItemInfo.price)) {
			tKAdLiveShopItemInfo.price = "";
		}
	}
	
	public static JSONObject buildTKAdLiveShopItemInfoJson(TKAdLiveShopItemInfo tKAdLiveShopItemInfo, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
        String itemId = tKAdLiveShopItemInfo.itemId;
        // Empty fields are skipped: with itemId "42", title "" and price "9.9", only itemId and
        // price are written, plus imageUrl if set.
        if (itemId != null && !itemId.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					tKAdLiveShopItemInfo.itemId);
		}
        String imageUrl = tKAdLiveShopItemInfo.imageUrl;
        if (imageUrl != null && !imageUrl.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					tKAdLiveShopItemInfo.imageUrl);
		}
        String title = tKAdLiveShopItemInfo.title;
        if (title != null && !title.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					tKAdLiveShopItemInfo.title);
		}
        String price = tKAdLiveShopItemInfo.price;
        if (price != null && !price.equals("")) {
			com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""),
					tKAdLiveShopItemInfo.price);
		}
		// The returned object is the caller's own JSONObject when one was passed in, so keys
		// already present remain alongside the new ones.
		return jsonObject;
	}
	
	@Override
	public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
		fillTKAdLiveShopItemInfo((TKAdLiveShopItemInfo) jsonModel, jsonObject);
	}
	
	@Override
	public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
		return buildTKAdLiveShopItemInfoJson((TKAdLiveShopItemInfo) jsonModel, jsonObject);
	}
}
