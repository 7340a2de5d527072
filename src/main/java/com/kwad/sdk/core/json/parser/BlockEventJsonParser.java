/*
 * Copies a block event between a BlockEvent and a JSONObject. parseJson fills the event's fields
 * from the object, and toJson writes them back. parseModel and serializeModel are the
 * JsonConverter entry points; they cast the generic model and delegate to those two methods.
 * Missing keys read as zero or empty, except the threshold and loop interval, which fall back to
 * defaults. For that reason toJson always writes those two and the stack sample list, but leaves
 * out other zero or empty values, so a zero threshold survives a write and a read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the fields of {@link BlockEvent} from and to JSON.
 */
public final class BlockEventJsonParser implements JsonConverter
{
    /**
     * Leaves the event untouched when json is null. Otherwise every field listed here is
     * overwritten, and absent keys give 0, "" or the stated fallback.
     */
    public static void parseJson(BlockEvent blockEvent, JSONObject json)
    {
        if (json == null)
        {
            return;
        }

        blockEvent.blockDuration = json.optLong(app.ads.core.StringDecoder.decode(""));
        // The threshold and loop interval take a fallback parsed from a decoded constant when the
        // key is missing or not numeric, unlike the plain optLong reads, which give 0.
        blockEvent.blockTimeThreshold = json.optLong(app.ads.core.StringDecoder.decode(""),
                Long.valueOf(app.ads.core.StringDecoder.decode("")).longValue());
        blockEvent.blockLoopInterval = json.optLong(app.ads.core.StringDecoder.decode(""),
                Long.valueOf(app.ads.core.StringDecoder.decode("")).longValue());
        blockEvent.calcBlockOverhead = json.optLong(app.ads.core.StringDecoder.decode(""));
        blockEvent.currentActivity = json.optString(app.ads.core.StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; keep it as empty instead
        if (JSONObject.NULL.toString().equals(blockEvent.currentActivity))
        {
            blockEvent.currentActivity = "";
        }

        blockEvent.processName = json.optString(app.ads.core.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(blockEvent.processName))
        {
            blockEvent.processName = "";
        }

        // The list is replaced even when the key is absent, so after a parse with non-null json it
        // is an empty list rather than null or the old entries.
        blockEvent.stackTraceSample = new ArrayList();
        JSONArray stackTraceSampleArray = json.optJSONArray(app.ads.core.StringDecoder.decode(""));
        if (stackTraceSampleArray != null)
        {
            // One StackTraceItem is built and appended per index, in array order, so a 3-entry
            // array gives 3 items.
            for (int i = 0; i < stackTraceSampleArray.length(); i++)
            {
                BlockEvent.StackTraceItem stackTraceItem = new BlockEvent.StackTraceItem();
                stackTraceItem.parseJson(stackTraceSampleArray.optJSONObject(i));
                blockEvent.stackTraceSample.add((BlockEvent.StackTraceItem) stackTraceItem);
            }
        }

    }

    /**
     * Writes into the given object and returns it, or a new one when json is null. Skipped keys
     * are not removed, so a value the passed object already held under such a key stays.
     */
    public static JSONObject toJson(BlockEvent blockEvent, JSONObject json)
    {
        if (json == null)
        {
            json = new JSONObject();
        }

        if (blockEvent.blockDuration != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json, app.ads.core.StringDecoder.decode(""), blockEvent.blockDuration);
        }

        // Written even when 0, since parseJson would replace a missing key with its fallback; a
        // threshold of 0 that was skipped would read back as that fallback instead of 0.
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                blockEvent.blockTimeThreshold);
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                blockEvent.blockLoopInterval);
        if (blockEvent.calcBlockOverhead != 0L)
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json,
                    app.ads.core.StringDecoder.decode(""),
                    blockEvent.calcBlockOverhead);
        }

        if (blockEvent.currentActivity != null && !blockEvent.currentActivity.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json,
                    app.ads.core.StringDecoder.decode(""),
                    blockEvent.currentActivity);
        }

        if (blockEvent.processName != null && !blockEvent.processName.equals(""))
        {
            com.kwad.sdk.utils.JsonUtils.putValue(json,
                    app.ads.core.StringDecoder.decode(""),
                    blockEvent.processName);
        }

        // The sample list is handed to JsonUtils.putValue as it is, with no empty or null check
        // here.
        com.kwad.sdk.utils.JsonUtils.putValue(json,
                app.ads.core.StringDecoder.decode(""),
                blockEvent.stackTraceSample);
        return json;
    }

    /**
     * Casts without a check, so a model that is not a BlockEvent throws ClassCastException.
     */
    @Override
    public final void parseModel(JsonModel model, JSONObject json)
    {
        parseJson((BlockEvent) model, json);
    }

    @Override
    public final JSONObject serializeModel(JsonModel model, JSONObject json)
    {
        return toJson((BlockEvent) model, json);
    }
}
