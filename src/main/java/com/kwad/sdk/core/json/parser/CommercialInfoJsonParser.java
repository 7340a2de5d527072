/*
 * Maps a commercial base info record to and from JSON. parseJson reads three longs, three strings
 * and seven ints from the object, and toJson writes each one back only when it is non-zero or
 * non-empty. Parsing gives 0 for a missing number and "" for a missing string, so skipped values
 * come back unchanged on a later parse, except that a null string field comes back as "".
 * parseModel and serializeModel are the JsonConverter hooks; they cast the generic model and
 * delegate to these two methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link CommercialBaseInfo} from and to JSON.
 */
public final class CommercialInfoJsonParser implements JsonConverter
{
    /**
     * Returns early on null json, leaving all fields as they were. Otherwise every field is
     * assigned with no defaults: optLong and optInt give 0 for an absent or non-numeric key.
     */
    public static void parseJson(CommercialBaseInfo commercialBaseInfo, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        commercialBaseInfo.creativeId = json.optLong(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.llsid = json.optLong(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.posId = json.optLong(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.templateId = json.optString(app.ads.core.StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; keep it as empty instead
        if (JSONObject.NULL.toString().equals(commercialBaseInfo.templateId))
        {
            commercialBaseInfo.templateId = "";
        }

        commercialBaseInfo.templateVersion = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialBaseInfo.templateVersion))
        {
            commercialBaseInfo.templateVersion = "";
        }

        commercialBaseInfo.tkPublishType = json.optInt(app.ads.core.StringDecoder.decode(""));
        // errorCode and errorMsg are read independently, so a message may be set while the code is
        // 0, and the reverse.
        commercialBaseInfo.errorCode = json.optInt(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.errorMsg = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(commercialBaseInfo.errorMsg))
        {
            commercialBaseInfo.errorMsg = "";
        }

        commercialBaseInfo.campaignType = json.optInt(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.ocpcActionType = json.optInt(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.industryFirstLevelId = json.optInt(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.adOperationType = json.optInt(app.ads.core.StringDecoder.decode(""));
        commercialBaseInfo.webUriSourceType = json.optInt(app.ads.core.StringDecoder.decode(""));
    }

    /**
     * Fills the given object, or a new one if json is null, and returns it. A key that the skip
     * rules leave out is not removed, so any value the caller's object already held for it stays.
     */
    public static JSONObject toJson(CommercialBaseInfo commercialBaseInfo, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        // Zero ids are left out, and a later parseJson reads the missing key back as 0, so the
        // skip loses nothing; for example, creativeId 0 writes no key and parses back to 0.
        if (commercialBaseInfo.creativeId != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.creativeId);
        }

        if (commercialBaseInfo.llsid != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.llsid);
        }

        if (commercialBaseInfo.posId != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), commercialBaseInfo.posId);
        }

        // Both null and empty strings are skipped; since parseJson turns a missing key into "", a
        // null templateId comes back as "" after a write and read.
        if (commercialBaseInfo.templateId != null && !commercialBaseInfo.templateId.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.templateId);
        }

        if (commercialBaseInfo.templateVersion != null && !commercialBaseInfo.templateVersion.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.templateVersion);
        }

        if (commercialBaseInfo.tkPublishType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.tkPublishType);
        }

        // An errorCode of 0 is omitted while a non-empty errorMsg is still written, so the output
        // can carry a message without a code.
        if (commercialBaseInfo.errorCode != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), commercialBaseInfo.errorCode);
        }

        if (commercialBaseInfo.errorMsg != null && !commercialBaseInfo.errorMsg.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), commercialBaseInfo.errorMsg);
        }

        if (commercialBaseInfo.campaignType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.campaignType);
        }

        if (commercialBaseInfo.ocpcActionType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.ocpcActionType);
        }

        if (commercialBaseInfo.industryFirstLevelId != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.industryFirstLevelId);
        }

        if (commercialBaseInfo.adOperationType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.adOperationType);
        }

        if (commercialBaseInfo.webUriSourceType != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, 
                app.ads.core.StringDecoder.decode(""), 
                commercialBaseInfo.webUriSourceType);
        }

        return json;
    }

    /**
     * Casts without checking, so passing any model other than a CommercialBaseInfo throws
     * ClassCastException.
     */
    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((CommercialBaseInfo) model, json);
    }

    /**
     * Delegates to toJson, so a null json yields a new object, and a non-null one is filled and
     * returned.
     */
    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((CommercialBaseInfo) model, json);
    }
}
