/*
 * Describes one reported event as a name, a tag, a text value and a numeric value. It is built
 * through chained setters that each return this, and toJson turns it into JSON.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import org.json.JSONObject;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

public final class ReportEvent implements JsonModel {
    public String eventName;
    public String eventTag;
    public String eventValue;
    public double value;

    /**
     * Taken when the object is created, not when it is serialised, so events queued before
     * initialisation keep the time they were submitted.
     */
    public long timestamp = System.currentTimeMillis();

    public static ReportEvent create() {
        return new ReportEvent();
    }

    public final ReportEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public final ReportEvent setEventTag(String eventTag) {
        this.eventTag = eventTag;
        return this;
    }

    public final ReportEvent setEventValue(String eventValue) {
        this.eventValue = eventValue;
        return this;
    }

    public final ReportEvent setValue(double value) {
        this.value = value;
        return this;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        JsonUtils.putDouble(jsonObject, StringDecoder.decode(""), this.value);
        // Also writes the rounded reciprocal of value. For example, 0.25 gives 4, and 0.3 gives 3
        // because 3.33 rounds half up to 3.
        JsonUtils.putDouble(jsonObject, StringDecoder.decode(""), RuleUtils.reciprocal(this.value));
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), this.timestamp);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), this.eventName);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), this.eventTag);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), this.eventValue);
        return jsonObject;
    }
}
