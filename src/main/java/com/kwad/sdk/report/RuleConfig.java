/*
 * Top-level configuration for reporting rules: a report interval in milliseconds, plus a list of
 * Rule objects parsed in the order of the JSON array.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.kwad.sdk.core.JsonModel;

public final class RuleConfig implements JsonModel {

    public List<Rule> rules;

    public long intervalTime;

    public final long getIntervalTime() {
        long interval = this.intervalTime;
        // A zero or negative interval falls back to 5000 ms. For example, 0 gives 5000 and 3000
        // stays 3000.
        return interval > 0 ? interval : 5000L;
    }

    public final void parseJson(@Nullable JSONObject json) {
        // Read with optInt, defaulting to 5000 when the key is missing. Unlike Rule.parseJson,
        // this method needs a non-null json.
        this.intervalTime = json.optInt(StringDecoder.decode(""), 5000);
        this.rules = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Rule rule = new Rule();
                // An entry that is not an object passes null to Rule.parseJson. That rule keeps
                // null filters and is still added to the list.
                rule.parseJson(array.optJSONObject(i));
                this.rules.add(rule);
            }
        }
    }

    @Override
    public final JSONObject toJson() {
        return null;
    }
}
