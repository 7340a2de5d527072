/*
 * Holds a name and a raw JSON string, and turns the string into a JSONObject on demand or formats
 * both values into text.
 */
package app.ads.core;

import android.text.TextUtils;

import org.json.JSONObject;

public final class JsonResponseBody {
     public final String name;
     public final String json;

     public JsonResponseBody(String name, String json) {
        this.name = name;
        this.json = json;
    }

    public JSONObject toJsonObject(){

        // A null or empty string yields null, and malformed JSON is logged and also yields null.
        if(TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject root=null;
        try {
            root = new JSONObject(json);
        } catch (Exception e) {
            LogUtils.logError(e);
        }

        return root;
    }

    @Override
    public String toString() {
        return String.format(StringDecoder.decode(""), name, json);
    }

}
