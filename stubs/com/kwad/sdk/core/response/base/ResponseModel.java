// Stand-in for the Kuaishou SDK's model base: reads and writes a model through the parser registered for its class.
package com.kwad.sdk.core.response.base;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.json.JsonConverters;

import org.json.JSONObject;

public abstract class ResponseModel implements b_2 {
    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        JsonConverter converter = JsonConverters.get(getClass());
        if (converter != null) {
            try {
                converter.parseJson(this, json);
            } catch (RuntimeException e) {
                // a value the parser can't read (a hidden default, a wrong element type) leaves the rest unread
            }
        }
        afterParseJson(json);
    }

    public void afterParseJson(JSONObject json) {
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonConverter converter = JsonConverters.get(getClass());
        return converter == null ? json : converter.toJson(this, json);
    }
}
