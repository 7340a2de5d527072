/*
 * Supplies the pieces BaseJsonResponse needs for one config fetch. fetchConfig delegates to
 * doFetch with true as its final flag. The body is the generated token passed through unchanged,
 * and the headers carry the boolean argument as text. Device info is two small maps joined by
 * toJsonString, and no base-info object is supplied.
 */
package app.ads.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdRequestConfig extends BaseJsonResponse {
    public static final String TAG = StringDecoder.decode("");

    @Override
    public JsonResponseBody fetchConfig(ReportSession session, Context context, String data) {
        return doFetch(session, context, data, StringDecoder.decode(""), true);
    }

    @Override
    public String buildBody(ReportSession session, String generatedToken, JSONObject data) {
        // The token alone forms the body; the session and data arguments are ignored.
        return generatedToken;
    }

    @Override
    public Map<String, String> buildHeaders(boolean useEncryptedBody, String tracingData) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(""), String.valueOf(useEncryptedBody));
        headers.put(LogHelper.putHashMapEntry("", headers, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        return headers;
    }

    @Override
    public JSONObject buildBaseInfo() {
        return null;
    }

    @Override
    public String buildDeviceInfo() {
        HashMap<String, String> entries = new HashMap<>();
        entries.put(LogHelper.putHashMapEntry("", entries, StringDecoder.decode(""), ""), StringDecoder.decode(""));
        HashMap<String, String> taggedEntries = new HashMap<>();
        taggedEntries.put(TAG, StringDecoder.decode(""));
        return this.toJsonString(entries, taggedEntries);
    }
}
