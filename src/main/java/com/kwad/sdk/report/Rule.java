/*
 * Parses one reporting rule from JSON into a probability, an action type that defaults to 1, a
 * condition filter over app ids, SDK versions and device ids, and a string filter with include,
 * exclude and keyword lists. Parsing only goes one way: every toJson here returns null. Each
 * filter builds fresh lists from arrays read with optString. A missing array leaves an empty list,
 * while a null sub-object leaves the lists null.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import com.kwad.sdk.core.JsonModel;

public final class Rule implements JsonModel {
    public int actionType;
    public ConditionFilter conditionFilter;
    public double probability;
    public StringFilter stringFilter;

    /**
     * Conditions on the device side. status caches the match result: statusUnknown (-1) until it
     * is evaluated, then OK (1) or statusOff.
     */
    public static final class ConditionFilter implements JsonModel {
        /**
         * Has no initialiser, so it starts at the int default of 0.
         */
        public static int statusOff;
        public static int OK = 1;
        public static int statusUnknown = -1;
        public List<String> appIds;
        public List<String> deviceIds;
        public List<String> sdkVersions;
        // Result of the match, cached once evaluated.
        public int status = statusUnknown;

        /**
         * Unknown and off both read as false here, so callers must check for statusUnknown first,
         * as RuleManager.matchCondition does.
         */
        public final boolean isEnabled() {
            return this.status == OK;
        }

        public final void setEnabled(boolean enabled) {
            this.status = enabled ? OK : statusOff;
        }

        /**
         * A null argument leaves all three lists null, while a present object with a missing array
         * yields an empty list. RuleManager treats null and empty the same, as no restriction.
         */
        public final void parseJson(@Nullable JSONObject json) {
            if (json != null) {
                this.appIds = new ArrayList();
                JSONArray appIdArray = json.optJSONArray(StringDecoder.decode(""));
                // index is used only by the third loop, which walks the device-id array with the
                // same bounds as the two for loops above.
                int index = 0;
                if (appIdArray != null) {
                    for (int i = 0; i < appIdArray.length(); i++) {
                        this.appIds.add(appIdArray.optString(i));
                    }
                }
                this.sdkVersions = new ArrayList();
                JSONArray sdkVersionArray = json.optJSONArray(StringDecoder.decode(""));
                if (sdkVersionArray != null) {
                    for (int j = 0; j < sdkVersionArray.length(); j++) {
                        this.sdkVersions.add(sdkVersionArray.optString(j));
                    }
                }
                this.deviceIds = new ArrayList();
                JSONArray deviceIdArray = json.optJSONArray(StringDecoder.decode(""));
                if (deviceIdArray != null) {
                    while (index < deviceIdArray.length()) {
                        this.deviceIds.add(deviceIdArray.optString(index));
                        index++;
                    }
                }
            }
        }

        @Override
        public final JSONObject toJson() {
            return null;
        }
    }

    public static final class StringFilter implements JsonModel {
        public List<String> excludes;
        public List<String> includes;
        public List<String> keywords;

        /**
         * Same shape as ConditionFilter.parseJson: includes, then excludes, then keywords, each a
         * fresh list of optString values, all left null when the argument is null.
         */
        public final void parseJson(@Nullable JSONObject json) {
            if (json != null) {
                this.includes = new ArrayList();
                JSONArray includeArray = json.optJSONArray(StringDecoder.decode(""));
                int index = 0;
                if (includeArray != null) {
                    for (int i = 0; i < includeArray.length(); i++) {
                        this.includes.add(includeArray.optString(i));
                    }
                }
                this.excludes = new ArrayList();
                JSONArray excludeArray = json.optJSONArray(StringDecoder.decode(""));
                if (excludeArray != null) {
                    for (int j = 0; j < excludeArray.length(); j++) {
                        this.excludes.add(excludeArray.optString(j));
                    }
                }
                this.keywords = new ArrayList();
                JSONArray keywordArray = json.optJSONArray(StringDecoder.decode(""));
                if (keywordArray != null) {
                    while (index < keywordArray.length()) {
                        this.keywords.add(keywordArray.optString(index));
                        index++;
                    }
                }
            }
        }

        @Override
        public final JSONObject toJson() {
            return null;
        }
    }

    /**
     * A null argument leaves every field at its default: probability 0, actionType 0 and both
     * filters null.
     */
    public final void parseJson(@Nullable JSONObject json) {
        if (json != null) {
            // optDouble yields NaN when the key is absent. NaN fails the probability > 0 test in
            // RuleManager, so such a rule never matches.
            this.probability = json.optDouble(StringDecoder.decode(""));
            // Defaults to 1 when the key is absent. RuleManager singles out only type 2.
            this.actionType = json.optInt(StringDecoder.decode(""), 1);
            ConditionFilter newConditionFilter = new ConditionFilter();
            // The filter is created and stored even when the sub-object is absent, so after a
            // non-null parse neither filter field is null.
            this.conditionFilter = newConditionFilter;
            newConditionFilter.parseJson(json.optJSONObject(StringDecoder.decode("")));
            StringFilter newStringFilter = new StringFilter();
            this.stringFilter = newStringFilter;
            newStringFilter.parseJson(json.optJSONObject(StringDecoder.decode("")));
        }
    }

    @Override
    public final JSONObject toJson() {
        return null;
    }
}
