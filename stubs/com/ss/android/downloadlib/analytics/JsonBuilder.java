// Stand-in for the ad download layer's download-extra JSON builder (ad SDK download library, not on Maven Central),
// written from its caller: the ad id, the notification jump url, the toast switch and the model type, each under
// its (hidden) key, as the JSON text the download carries.
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    public static String buildJsonObject(String adId, String notificationJumpUrl, boolean showToast, String modelType) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), adId);
            json.put(StringDecoder.decode(""), notificationJumpUrl);
            json.put(StringDecoder.decode(""), showToast);
            json.put(StringDecoder.decode(""), modelType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
