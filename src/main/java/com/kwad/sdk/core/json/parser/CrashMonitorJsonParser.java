/*
 * Converts a crash monitor configuration between MonitorConfig and JSON. parseJson rebuilds five
 * lists: four of strings, and one of CrashMonitorItem objects that each parse their own entry. It
 * then reads two counts and a ratio that fall back to defaults, and a flags int that falls back to
 * 0. toJson writes every list and the three defaulted numbers on every call, and writes flags only
 * when non-zero, so a value of 0 round-trips instead of turning into a default. parseModel and
 * serializeModel cast the generic model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorItem;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link MonitorConfig} from and to JSON.
 */
public final class CrashMonitorJsonParser implements JsonConverter
{
    /**
     * Null json leaves the config untouched. Otherwise each list field is replaced by a new list,
     * which is empty when its key is absent or not an array, so no entries from an earlier parse
     * remain.
     */
    public static void parseJson(MonitorConfig monitorConfig, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        monitorConfig.exceptionWhiteList = new ArrayList();
        JSONArray exceptionWhiteListArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (exceptionWhiteListArray != null)
        {
            // Entries are appended in array order, one per index, so a 2-entry array gives a
            // 2-element list.
            for (int i = 0; i < exceptionWhiteListArray.length(); i++)
            {
                monitorConfig.exceptionWhiteList.add((String)((String)exceptionWhiteListArray.opt(i)));
            }
        }

        monitorConfig.exceptionBlackList = new ArrayList();
        JSONArray exceptionBlackListArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (exceptionBlackListArray != null)
        {
            for (int i = 0; i < exceptionBlackListArray.length(); i++)
            {
                monitorConfig.exceptionBlackList.add((String)((String)exceptionBlackListArray.opt(i)));
            }
        }

        monitorConfig.stackWhiteList = new ArrayList();
        JSONArray stackWhiteListArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (stackWhiteListArray != null)
        {
            for (int i = 0; i < stackWhiteListArray.length(); i++)
            {
                monitorConfig.stackWhiteList.add((String)((String)stackWhiteListArray.opt(i)));
            }
        }

        monitorConfig.stackBlackList = new ArrayList();
        JSONArray stackBlackListArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (stackBlackListArray != null)
        {
            for (int i = 0; i < stackBlackListArray.length(); i++)
            {
                monitorConfig.stackBlackList.add((String)((String)stackBlackListArray.opt(i)));
            }
        }

        monitorConfig.blockList = new ArrayList();
        JSONArray blockListArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (blockListArray != null)
        {
            // Each index gets a new CrashMonitorItem that parses its own object from
            // optJSONObject(i), keeping array order.
            for (int i = 0; i < blockListArray.length(); i++)
            {
                CrashMonitorItem crashMonitorItem = new CrashMonitorItem();
                crashMonitorItem.parseJson(blockListArray.optJSONObject(i));
                monitorConfig.blockList.add((CrashMonitorItem)crashMonitorItem);
            }
        }

        // maxCount, reportCount and ratio take a fallback parsed from a decoded constant when the
        // key is missing or not numeric; flags has no fallback and reads as 0.
        monitorConfig.maxCount = json.optInt(app.ads.core.StringDecoder.decode(""),
                Integer.valueOf(app.ads.core.StringDecoder.decode("")).intValue());
        monitorConfig.reportCount = json.optInt(app.ads.core.StringDecoder.decode(""),
                Integer.valueOf(app.ads.core.StringDecoder.decode("")).intValue());
        monitorConfig.ratio = json.optDouble(app.ads.core.StringDecoder.decode(""),
                Double.valueOf(app.ads.core.StringDecoder.decode("")).doubleValue());
        monitorConfig.flags = json.optInt(app.ads.core.StringDecoder.decode(""));
    }

    /**
     * Writes into json, or into a new object when json is null, and returns it.
     */
    public static JSONObject toJson(MonitorConfig monitorConfig, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        // The lists are passed to JsonUtils.putValue without an empty or null check, so every list
        // is handed over on each call.
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.exceptionWhiteList);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.exceptionBlackList);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.stackWhiteList);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.stackBlackList);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.blockList);
        // The three numbers with parse fallbacks are always written: if a maxCount of 0 were
        // skipped, reading it back would give the fallback instead of 0.
        com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), monitorConfig.maxCount);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                monitorConfig.reportCount);
        com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), monitorConfig.ratio);
        // Only flags is skipped when 0, which loses nothing because parseJson reads a missing
        // flags key as 0.
        if (monitorConfig.flags != 0)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), monitorConfig.flags);
        }

        return json;
    }

    /**
     * Casts without a check, so a model that is not a MonitorConfig throws ClassCastException.
     */
    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((MonitorConfig) model, json);
    }

    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((MonitorConfig) model, json);
    }
}
