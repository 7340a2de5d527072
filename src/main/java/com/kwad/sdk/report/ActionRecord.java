/*
 * Holds one queued report entry as a single JSON object. The constructor copies the rule manager's
 * common device parameters in first, then adds the two given strings, the event's timestamp and a
 * fresh random id under decoded keys. toJson hands out the field's own object, and toString
 * serializes it.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.UUID;

import org.json.JSONObject;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

public final class ActionRecord implements JsonModel {
    public JSONObject payload = new JSONObject();
    public String actionId;

    public ActionRecord(String appInfo, String event, ReportEvent timestamp) {
        // The same UUID is the key in ActionManager's map and is written into the payload, so the
        // sent entry and local removal share one id.
        this.actionId = UUID.randomUUID().toString();

        JSONObject deviceInfo = RuleManager.getInstance().getDeviceInfo().getCommonParams();
        Iterator<String> keys = deviceInfo.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Copies each common parameter key by key into this record's own object instead of
            // keeping the device object.
            JsonUtils.putObject(this.payload, key, deviceInfo.opt(key));
        }

        JsonUtils.putValue(this.payload, StringDecoder.decode(""), appInfo);
        JsonUtils.putValue(this.payload, StringDecoder.decode(""), event);
        JsonUtils.putValue(this.payload, StringDecoder.decode(""), timestamp.timestamp);
        JsonUtils.putValue(this.payload, StringDecoder.decode(""), this.actionId);
    }

    @Override
    public final JSONObject toJson() {
        return this.payload;
    }

    @Override
    @NonNull
    public final String toString() {
        return this.payload.toString();
    }
}
