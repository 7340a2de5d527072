/*
 * Sends one JSON request and returns its answer as a JsonResponseBody tagged with getProductId().
 * buildBody wraps a base-info envelope, a device-info string, the extra object from getExtraJson
 * and the caller's data, and buildHeaders adds the encrypted flag. The bytes are posted through
 * HttpUtil, un-gzipped when the answer's header says so, and read as UTF-8. Subclasses change the
 * payload by overriding the build and get methods.
 */
package app.ads.core;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** Base of the stat/config requests: builds the body and headers, posts them and reads the JSON answer. */
public abstract class BaseJsonResponse {

    public JsonResponseBody fetchConfig(ReportSession session, Context context, String data) {
        // Config fetches always go to ReportConfig's endpoint with the encrypted flag set.
        return doFetch(session, context, data, ReportConfig.getInstance().endpoint, true);
    }

    public JsonResponseBody doFetch(ReportSession session, Context context, String data, String url, boolean encrypted) {
        String body = buildBody(session, data, getExtraJson());
        HttpUtil.HttpResponse response = HttpUtil.request(context,
                new HttpUtil.HttpRequest(url, buildHeaders(encrypted, data), body.getBytes(Charset.forName("UTF-8"))));
        // No answer at all throws, while a failure reading the body is logged and yields null, so
        // callers must handle both outcomes.
        if (response == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }
        try {
            byte[] bytes = hasValue(response) ? AdUtils.gzipDecompress(response.body) : response.body;
            return new JsonResponseBody(getProductId(), new String(bytes, Charset.forName("UTF-8")));
        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        }
    }

    public String buildBody(ReportSession session, String data, JSONObject extra) {
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decode(""), buildBaseInfo());
            body.put(StringDecoder.decode(""), buildDeviceInfo());
            // putOpt skips null values, so a null extra or data leaves its key out of the body.
            body.putOpt(StringDecoder.decode(""), extra);
            body.putOpt(StringDecoder.decode(""), data);
            return body.toString();
        } catch (Exception e) {
            LogUtils.logError(e);
            // On a JSON error the method returns an empty body rather than throwing, and doFetch
            // still posts it.
            return "";
        }
    }

    public Map<String, String> buildHeaders(boolean encrypted, String data) {
        HashMap<String, String> headers = new HashMap<>();
        // The flag is sent as the text true or false.
        headers.put(StringDecoder.decode(""), String.valueOf(encrypted));
        return headers;
    }

    public JSONObject buildBaseInfo() {
        return buildEnvelope(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public String buildDeviceInfo() {
        return toJsonString(new HashMap<String, String>(), new HashMap<String, String>());
    }

    public JSONObject getExtraJson() {
        return new JSONObject();
    }

    public String getProductId() {
        return StringDecoder.decode("");
    }

    public static JSONObject buildEnvelope(String type, String method) {
        JSONObject envelope = new JSONObject();
        try {
            envelope.put(StringDecoder.decode(""), type);
            envelope.put(StringDecoder.decode(""), method);
        } catch (Exception e) {
            LogUtils.logError(e);
        }
        return envelope;
    }

    /**
     * entries become top-level fields and taggedEntries are nested as one object under a single
     * key; any JSON error gives null.
     */
    public String toJsonString(Map<String, String> entries, Map<String, String> taggedEntries) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> e : entries.entrySet()) json.put(e.getKey(), e.getValue());
            JSONObject tagged = new JSONObject();
            for (Map.Entry<String, String> e : taggedEntries.entrySet()) tagged.put(e.getKey(), e.getValue());
            json.put(StringDecoder.decode(""), tagged);
            return json.toString();
        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        }
    }

    /** Whether the answer says its body is gzip-compressed. */
    public static boolean hasValue(HttpUtil.HttpResponse response) {
        // A null answer, missing headers or an empty value list count as false; otherwise only the
        // first value is parsed, and Boolean.parseBoolean accepts only true, in any letter case.
        List<String> values = response == null || response.headers == null ? null : response.headers.get(StringDecoder.decode(""));
        return values != null && !values.isEmpty() && Boolean.parseBoolean(values.get(0));
    }
}
