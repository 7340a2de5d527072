/*
 * Maps an AdProductInfo, including its coupon list and the SpikeInfo held in seckillInfo, to and
 * from a JSONObject under keys from StringDecoder.decode. parseJson reads six text fields and
 * rebuilds couponList from a JSON array by handing each element to a fresh CouponInfo. It also
 * passes a nested object to a new SpikeInfo. toJson writes the same fields back and delegates the
 * nested model to JsonUtils.putJsonModel. The instance overrides cast the generic JsonModel so the
 * class can be used wherever a JsonConverter is expected.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdProductInfoJsonParser implements JsonConverter {
    /**
     * Returns without touching adProductInfo when jsonObject is null, so only in that case do
     * couponList and seckillInfo keep their earlier values.
     */
    public static void parseJson(AdProductInfo adProductInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        adProductInfo.icon = jsonObject.optString(StringDecoder.decode(""));
        // A JSON null comes back from optString as the text of JSONObject.NULL; each string field
        // in this method maps that text to an empty string.
        if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
            adProductInfo.icon = "";
        }

        adProductInfo.name = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
            adProductInfo.name = "";
        }

        adProductInfo.price = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
            adProductInfo.price = "";
        }

        adProductInfo.originPrice = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
            adProductInfo.originPrice = "";
        }
        // A new list is made on every parse, even when the key holds no array. So after a non-null
        // jsonObject, couponList is never null and earlier coupons are dropped.
        adProductInfo.couponList = new ArrayList<>();
        JSONArray couponArray = jsonObject.optJSONArray(StringDecoder.decode(""));
        if (couponArray != null) {
            // One CouponInfo per array index, in order: an array of three entries yields three
            // coupons at positions 0, 1 and 2. optJSONObject gives null for an entry that is not
            // an object, and that null is passed on to CouponInfo.parseJson.
            for (int i = 0; i < couponArray.length(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.parseJson(couponArray.optJSONObject(i));
                adProductInfo.couponList.add(couponInfo);
            }
        }
        adProductInfo.volume = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
            adProductInfo.volume = "";
        }

        adProductInfo.rating = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
            adProductInfo.rating = "";
        }
        // seckillInfo is replaced by a new SpikeInfo on each parse; optJSONObject returns null
        // when the key is missing or not an object, and that is what SpikeInfo.parseJson then
        // receives.
        adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    public static JSONObject toJson(AdProductInfo adProductInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String icon = adProductInfo.icon;
        // Null and empty strings are skipped; a missing key parses back as an empty string, so a
        // null field comes back empty after a round trip.
        if (icon != null && !icon.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.icon);
        }
        String name = adProductInfo.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.name);
        }
        String price = adProductInfo.price;
        if (price != null && !price.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.price);
        }
        String originPrice = adProductInfo.originPrice;
        if (originPrice != null && !originPrice.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.originPrice);
        }
        // couponList goes in without a null or empty check, as does seckillInfo below.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.couponList);
        String volume = adProductInfo.volume;
        if (volume != null && !volume.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.volume);
        }
        String rating = adProductInfo.rating;
        if (rating != null && !rating.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adProductInfo.rating);
        }
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), adProductInfo.seckillInfo);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast throws ClassCastException for a JsonModel that is not an AdProductInfo.
        parseJson((AdProductInfo) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdProductInfo) jsonModel, jsonObject);
    }
}
