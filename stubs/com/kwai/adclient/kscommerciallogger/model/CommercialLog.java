// Stand-in for the Kuaishou commercial logger's record: built by a Builder of one of two kinds (decorated or
// plain); toString gives the record as JSON.
package com.kwai.adclient.kscommerciallogger.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CommercialLog {
    public final String type;
    public final BusinessType businessType;
    public final SubBusinessType subBusinessType;
    public final String eventName;
    public final String eventTag;
    public final JSONObject data;

    CommercialLog(Builder builder) {
        type = builder.type;
        businessType = builder.businessType;
        subBusinessType = builder.subBusinessType;
        eventName = builder.eventName;
        eventTag = builder.eventTag;
        data = builder.data;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("businessType", businessType == null ? null : businessType.name());
            json.put("subBusinessType", subBusinessType == null ? null : subBusinessType.name());
            json.put("eventName", eventName);
            json.put("eventTag", eventTag);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class Builder {
        private final String type;
        private BusinessType businessType;
        private SubBusinessType subBusinessType;
        private String eventName;
        private String eventTag;
        private JSONObject data;

        private Builder(String type) {
            this.type = type;
        }

        public static Builder decorated() {
            return new Builder("decorated");
        }

        public static Builder plain() {
            return new Builder("plain");
        }

        public Builder businessType(BusinessType businessType) {
            this.businessType = businessType;
            return this;
        }

        public Builder subBusinessType(SubBusinessType subBusinessType) {
            this.subBusinessType = subBusinessType;
            return this;
        }

        public Builder eventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder eventTag(String eventTag) {
            this.eventTag = eventTag;
            return this;
        }

        public Builder data(JSONObject data) {
            this.data = data;
            return this;
        }

        public CommercialLog build() {
            return new CommercialLog(this);
        }
    }
}
