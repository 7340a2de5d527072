/*
 * Transfers a photo's base info between PhotoInfo.BaseInfo and JSON. parseJson reads longs, ints,
 * strings and one boolean; it turns a JSON null string into "" and gives the two watermark fields
 * fallbacks parsed from decoded constants instead of 0. toJson skips zero numbers, null or empty
 * strings and a false toolbarDisable, since a later parse reads each missing key back as the same
 * value. It always writes the two watermark fields, so a 0 there is not replaced by the fallback.
 * parseModel and serializeModel are the JsonConverter entry points that cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.PhotoInfo;

import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link PhotoInfo.BaseInfo} from and to JSON.
 */
public final class PhotoBaseInfoJsonParser implements JsonConverter
{
    /**
     * Returns at once on null json. Otherwise every field is assigned, so earlier values are
     * overwritten by 0, "" or false when their keys are absent.
     */
    public static void parseJson(PhotoInfo.BaseInfo baseInfo, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        baseInfo.photoId = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.sdkExtraData = json.optString(app.ads.core.StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; keep it as empty instead
        if (JSONObject.NULL.toString().equals(baseInfo.sdkExtraData))
        {
            baseInfo.sdkExtraData = "";
        }

        baseInfo.title = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseInfo.title))
        {
            baseInfo.title = "";
        }

        baseInfo.photoDescribeSize = json.optInt(app.ads.core.StringDecoder.decode(""));
        baseInfo.photoTitleSize = json.optInt(app.ads.core.StringDecoder.decode(""));
        baseInfo.shareUrl = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseInfo.shareUrl))
        {
            baseInfo.shareUrl = "";
        }

        // Only these two reads have a non-zero fallback: a missing or non-numeric
        // waterMarkPosition gets the parsed constant, not 0.
        baseInfo.waterMarkPosition = 
            json.optInt(app.ads.core.StringDecoder.decode(""), Integer.valueOf(app.ads.core.StringDecoder.decode("")).intValue());
        baseInfo.waterMarkShowDuration = 
            json.optLong(app.ads.core.StringDecoder.decode(""), Long.valueOf(app.ads.core.StringDecoder.decode("")).longValue());
        baseInfo.recoExt = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseInfo.recoExt))
        {
            baseInfo.recoExt = "";
        }

        baseInfo.likeCount = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.commentCount = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.viewCount = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.createTime = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.videoDesc = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(baseInfo.videoDesc))
        {
            baseInfo.videoDesc = "";
        }

        baseInfo.playTimes = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.videoUrlCacheTime = json.optLong(app.ads.core.StringDecoder.decode(""));
        baseInfo.contentSourceType = json.optInt(app.ads.core.StringDecoder.decode(""));
        // optBoolean gives false for a missing key and for a value that is neither a boolean nor a
        // true/false string.
        baseInfo.toolbarDisable = json.optBoolean(app.ads.core.StringDecoder.decode(""));
    }

    /**
     * Writes into json, or into a new object when json is null, and returns it. Keys left out are
     * not removed from a passed-in object, so its earlier values stay.
     */
    public static JSONObject toJson(PhotoInfo.BaseInfo baseInfo, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        // Each number is written only when non-zero: a photoId of 0 adds no key and parses back as
        // 0.
        if (baseInfo.photoId != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.photoId);
        }

        // Strings are written only when non-null and non-empty, so a null sdkExtraData comes back
        // as "" after a write and read.
        if (baseInfo.sdkExtraData != null && !baseInfo.sdkExtraData.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.sdkExtraData);
        }

        if (baseInfo.title != null && !baseInfo.title.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.title);
        }

        if (baseInfo.photoDescribeSize != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.photoDescribeSize);
        }

        if (baseInfo.photoTitleSize != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.photoTitleSize);
        }

        if (baseInfo.shareUrl != null && !baseInfo.shareUrl.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.shareUrl);
        }

        // The watermark fields are written even at 0, because leaving them out would make
        // parseJson supply its fallback; a waterMarkShowDuration of 0 would then read back as that
        // fallback.
        com.kwad.sdk.utils.JsonUtils.putValue(json, 
            app.ads.core.StringDecoder.decode(""), 
            baseInfo.waterMarkPosition);
        com.kwad.sdk.utils.JsonUtils.putValue(json, 
            app.ads.core.StringDecoder.decode(""), 
            baseInfo.waterMarkShowDuration);
        if (baseInfo.recoExt != null && !baseInfo.recoExt.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.recoExt);
        }

        if (baseInfo.likeCount != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.likeCount);
        }

        if (baseInfo.commentCount != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.commentCount);
        }

        if (baseInfo.viewCount != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.viewCount);
        }

        if (baseInfo.createTime != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.createTime);
        }

        if (baseInfo.videoDesc != null && !baseInfo.videoDesc.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.videoDesc);
        }

        if (baseInfo.playTimes != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.playTimes);
        }

        if (baseInfo.videoUrlCacheTime != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                baseInfo.videoUrlCacheTime);
        }

        if (baseInfo.contentSourceType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                baseInfo.contentSourceType);
        }

        // false is omitted and true is written, matching optBoolean's false for a missing key.
        if (baseInfo.toolbarDisable)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), baseInfo.toolbarDisable);
        }

        return json;
    }

    /**
     * Casts without a check, so a model other than PhotoInfo.BaseInfo throws ClassCastException.
     */
    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((PhotoInfo.BaseInfo) model, json);
    }

    /**
     * Delegates to toJson, so a null json gives a new object.
     */
    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((PhotoInfo.BaseInfo) model, json);
    }
}
