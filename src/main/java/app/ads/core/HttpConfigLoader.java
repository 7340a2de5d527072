/*
 * Fetches remote configuration over HTTP. fetchConfig gzip-compresses the device info, sends it
 * with headers that include the device id from DeviceIdProvider, and wraps the response text in a
 * JsonResponseBody. Bodies flagged by hasValue are gunzipped before being decoded. buildBody
 * passes the body through unchanged, buildHeaders returns an empty map, and getExtraJson returns
 * null.
 */
package app.ads.core;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpConfigLoader extends BaseJsonResponse {

    @Override
    public String buildBody(ReportSession session, String body, JSONObject extractDeviceInfo) {
        return body;
    }

    @Override
    public Map<String, String> buildHeaders(boolean isEncrypted, String requestId) {
        Map<String, String> headers = new HashMap<>();

        return headers;
    }

    @Override
    public JsonResponseBody fetchConfig(ReportSession context, Context context2, String deviceInfo)  {

        LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode(""));

        // The device info string is encoded to bytes before compression, so the request body is
        // always gzip data.
        byte[] compressed = AdUtils.gzipCompress(deviceInfo.getBytes(Charset.forName(StringDecoder.decode(""))));

        HashMap<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode(""), DeviceIdProvider.getInstance().getUtdid());
        headers.put(LogHelper.putChained("", headers,
                LogHelper.putChained("", headers,
                LogHelper.putChained("", headers, LogHelper.putChained("", headers, StringDecoder.decode(""), ""), ""),
                ""), ""), StringDecoder.decode(""));

        HttpUtil.HttpRequest request = new HttpUtil.HttpRequest(StringDecoder.decode(""), headers, compressed);

        HttpUtil.HttpResponse response = HttpUtil.request(context2, request);


        LogUtils.formatMessage(StringDecoder.decode(""), StringDecoder.decode("") + response);
        // A missing response throws, while a decoding failure further down returns null, so
        // callers must handle both outcomes.
        if (response == null) {
            throw new RuntimeException(StringDecoder.decode(""));
        }

        // hasValue on the response decides whether the body is decompressed before it is turned
        // into text.
        boolean isCompressed = BaseJsonResponse.hasValue(response);
        String bodyStr;

        try {

            byte[] bodyBytes =  response.body;
            if(isCompressed) {
                bodyBytes =  AdUtils.gzipDecompress(bodyBytes);
            }
            bodyStr = new String(bodyBytes, Charset.forName(StringDecoder.decode("")));

        } catch (Exception e) {
            LogUtils.logError(e);
            return null;
        }

        return new JsonResponseBody("", bodyStr);

    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }
}
