/*
 * Fills the three IpInfo lists of an HttpDnsInfo from JSON arrays and writes them back. Each list
 * is parsed the same way: a new ArrayList replaces the old one, then each array element becomes an
 * IpInfo through that item's own parseJson. parseJson and toJson cast the model and delegate to
 * the static methods.
 */
package com.kwad.sdk.core.json.parser;

import app.ads.core.StringDecoder;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpDnsInfoJsonParser implements JsonConverter {
    public static void parseFields(HttpDnsInfo httpDnsInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is replaced even when its array key is missing, so after parsing a non-null
        // object each list is non-null, though possibly empty. With a null object the method
        // returns first and the old lists stay.
        httpDnsInfo.recommendList = new ArrayList<>();
        JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                HttpDnsInfo.IpInfo recommendListItem = new HttpDnsInfo.IpInfo();
                // optJSONObject returns null for an element that is not an object, yet an IpInfo
                // is still created and added, so the list length matches the array length: an
                // array of 3 elements gives 3 items.
                recommendListItem.parseJson(jsonArray.optJSONObject(i));
                httpDnsInfo.recommendList.add(recommendListItem);
            }
        }
        httpDnsInfo.backUpList = new ArrayList<>();
        JSONArray jsonArray2 = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray2 != null) {
            for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
                HttpDnsInfo.IpInfo backUpListItem = new HttpDnsInfo.IpInfo();
                backUpListItem.parseJson(jsonArray2.optJSONObject(i2));
                httpDnsInfo.backUpList.add(backUpListItem);
            }
        }
        httpDnsInfo.otherList = new ArrayList<>();
        JSONArray jsonArray3 = json.optJSONArray(StringDecoder.decode(""));
        if (jsonArray3 != null) {
            for (int i3 = 0; i3 < jsonArray3.length(); i3++) {
                HttpDnsInfo.IpInfo otherListItem = new HttpDnsInfo.IpInfo();
                otherListItem.parseJson(jsonArray3.optJSONObject(i3));
                httpDnsInfo.otherList.add(otherListItem);
            }
        }
    }

    public static JSONObject writeFields(HttpDnsInfo httpDnsInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // All three lists go to JsonUtils.putValue with no null or empty check, so whether an
        // empty or null list appears in the output is decided by that method.
        JsonUtils.putValue(json, StringDecoder.decode(""), httpDnsInfo.recommendList);
        JsonUtils.putValue(json, StringDecoder.decode(""), httpDnsInfo.backUpList);
        JsonUtils.putValue(json, StringDecoder.decode(""), httpDnsInfo.otherList);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((HttpDnsInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((HttpDnsInfo) jsonModel, json);
    }
}
