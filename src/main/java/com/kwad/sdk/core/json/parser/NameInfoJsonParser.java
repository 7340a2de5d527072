/*
 * Reads and writes the single name string of a NameData. A JSON null becomes "" on read, and the
 * key is left out on write when the name is null or empty; the JsonConverter methods cast and
 * delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.bridge.NameSender.NameData;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link NameData} from and to JSON.
 */
public final class NameInfoJsonParser implements JsonConverter
{
    /**
     * Does nothing for null json; a missing name key gives "".
     */
    public static void parseJson(NameData nameData, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        nameData.name = json.optString(app.ads.core.StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; keep it as empty instead
        if (JSONObject.NULL.toString().equals(nameData.name))
        {
            nameData.name = "";
        }

    }

    /**
     * Fills and returns json, creating it when null; a null or empty name adds no key.
     */
    public static JSONObject toJson(NameData nameData, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        if (nameData.name != null && !nameData.name.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), nameData.name);
        }

        return json;
    }

    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((NameData) model, json);
    }

    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((NameData) model, json);
    }
}
