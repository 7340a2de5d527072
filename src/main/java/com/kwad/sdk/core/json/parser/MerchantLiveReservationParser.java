/*
 * Maps an AdMatrixInfo.MerchantLiveReservationInfo to and from JSON: text fields, a count, two
 * flags, a list of strings and a nested LiveReservationPlayEndInfo that parses itself. Reading
 * turns the text "null" into an empty string and always rebuilds the list and the nested model, so
 * after a non-null input those fields are not left null. Writing omits empty strings, zero and
 * false, which reading turns back into the same defaults.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MerchantLiveReservationParser implements JsonConverter {
    public static void fromJson(AdMatrixInfo.MerchantLiveReservationInfo reservationInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        reservationInfo.title = jsonObject.optString(StringDecoder.decode(""));
        // optString returns the text "null" for a JSON null value, so this maps it to an empty
        // string; a real string equal to "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(reservationInfo.title)) {
            reservationInfo.title = "";
        }
        reservationInfo.userHeadUrl = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(reservationInfo.userHeadUrl)) {
            reservationInfo.userHeadUrl = "";
        }
        // A missing or non-numeric count reads as 0.
        reservationInfo.bookUserCount = jsonObject.optInt(StringDecoder.decode(""));
        reservationInfo.liveStartTime = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(reservationInfo.liveStartTime)) {
            reservationInfo.liveStartTime = "";
        }
        reservationInfo.displayWeakCard = jsonObject.optBoolean(StringDecoder.decode(""));
        // The list is replaced with a new one on every call, so entries from an earlier parse are
        // dropped rather than appended to.
        reservationInfo.bookUserUrlList = new ArrayList<>();
        JSONArray optJSONArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        // When the array key is absent the list stays empty; with three elements the loop adds
        // three entries in array order.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                reservationInfo.bookUserUrlList.add((String) optJSONArray.opt(i));
            }
        }
        reservationInfo.displayBookCount = jsonObject.optBoolean(StringDecoder.decode(""));
        // The nested model is created before parsing even when its key is absent, so playEndCard
        // holds a new object after any non-null input.
        reservationInfo.playEndCard = new AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
        reservationInfo.playEndCard.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdMatrixInfo.MerchantLiveReservationInfo reservationInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (reservationInfo.title != null && !reservationInfo.title.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.title);
        }
        if (reservationInfo.userHeadUrl != null && !reservationInfo.userHeadUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.userHeadUrl);
        }
        if (reservationInfo.bookUserCount != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.bookUserCount);
        }
        if (reservationInfo.liveStartTime != null && !reservationInfo.liveStartTime.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.liveStartTime);
        }
        if (reservationInfo.displayWeakCard) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.displayWeakCard);
        }
        // Unlike the text and number fields, the list is handed to putValue without an emptiness
        // check.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.bookUserUrlList);
        if (reservationInfo.displayBookCount) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), reservationInfo.displayBookCount);
        }
        JsonUtils.putModel(jsonObject, StringDecoder.decode(""), reservationInfo.playEndCard);
        return jsonObject;
    }

    @Override
    public final void fromJson(JsonModel jsonModel, JSONObject jsonObject) {
        fromJson((AdMatrixInfo.MerchantLiveReservationInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.MerchantLiveReservationInfo) jsonModel, jsonObject);
    }
}
