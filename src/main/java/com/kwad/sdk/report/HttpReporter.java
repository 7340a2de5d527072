/*
 * Sends a batch of ActionRecords in one HttpURLConnection request with a JSON body. reportActions
 * builds the body from DeviceInfo. buildRequestBody either sends that body as is or has
 * wrapWithCommonParams put it, encrypted, into an envelope and sign it against the headers.
 * postJson makes the request and calls the callback only when the reply is HTTP 200 with JSON
 * whose decoded code field is 1. The read helpers turn the response stream into a string, and
 * failureCount gates every new batch.
 */
package com.kwad.sdk.report;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.core.security.DefaultRequestCrypto;
import com.kwad.sdk.core.security.RequestSigner;

public class HttpReporter {

    /**
     * Counts consecutive failures and is reset to 0 only on a confirmed success; once it exceeds
     * 10, after 11 failures in a row, reportActions stops sending, and nothing in this file resets
     * it while sending is blocked.
     */
    public static int failureCount;

    public interface SuccessCallback {
        void onSuccess();
    }


    @WorkerThread
    public static void reportActions(List<ActionRecord> list, final SuccessCallback callback) {
        if (failureCount > 10) {
            RuleUtils.logDebugMessage(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        DeviceInfo deviceInfo = RuleManager.getInstance().getDeviceInfo();
        Map<String, String> headers = deviceInfo.getRequestHeader();
        JSONObject payload = deviceInfo.createReportBody();
        JsonUtils.putValue(payload, StringDecoder.decode(""), list);
        JsonUtils.putValue(payload, StringDecoder.decode(""), System.currentTimeMillis());
        // Java evaluates buildRequestBody before postJson runs, so any header changes made while
        // signing are already in the map when setHeaders copies it.
        postJson(deviceInfo.getReportUrl(), headers, buildRequestBody(headers, payload), callback);
    }

    public static String buildRequestBody(Map<String, String> headers, JSONObject payload) {
        if (RuleManager.getInstance().getDeviceInfo().isPlainBody()) {
            return payload.toString();
        }
        return wrapWithCommonParams(headers, payload.toString());
    }

    public static void postJson(String urlStr, Map<String, String> headers, String body, SuccessCallback callback) {
        URL url;
        HttpURLConnection conn = null;
        OutputStream output = null;
        try {
            url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestMethod(StringDecoder.decode(""));
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            conn.setConnectTimeout(10000);// 10秒连接超时
            conn.setReadTimeout(30000);// 30秒读取超时
            conn.setUseCaches(false);// 禁用缓存
            setHeaders(conn, headers);
            // Request properties must be set before connect; HttpURLConnection rejects changes
            // once connected.
            conn.connect();
            
            // An empty or null body writes nothing; getBytes uses the platform default charset.
            if (!TextUtils.isEmpty(body)) {
                output = conn.getOutputStream();
                output.write(body.getBytes());
                output.flush();
            }
            
            int responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                String response = readStream(conn.getInputStream());
                RuleUtils.logWarning();
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    int code = json.optInt(StringDecoder.decode(""));
                    // Only code 1 is success; any other value, or a missing field that optInt
                    // reads as 0, counts as a failure.
                    if (code == 1) {
                        failureCount = 0;
                        // The callback runs before the finally block; if it throws, the catch
                        // below increments failureCount right after it was reset.
                        callback.onSuccess();
                    } else {
                        failureCount++;
                        RuleUtils.logWarning();
                    }
                } else {
                    failureCount++;
                    RuleUtils.logWarning();
                }
            } else {
                failureCount++;
                RuleUtils.logWarning();
            }
        } catch (Exception e) {
            failureCount++;
            RuleUtils.logError();
        } finally {
            RuleUtils.disconnectQuietly(conn);
            RuleUtils.closeQuietly(output);
        }
    }

    /**
     * Returns null on IOException, and postJson treats null like an empty reply, as a failure.
     */
    public static String readStream(InputStream stream) {
        try {
            return readInputStream(stream);
        } catch (IOException e) {
            RuleUtils.logError();
            return null;
        } finally {
            RuleUtils.closeQuietly(stream);
        }
    }

    public static String readInputStream(InputStream inputStream) throws IOException {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            // Decodes with the platform default charset, in 1024-char buffered reads.
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader, 1024);
            return readText(reader);
        } finally {
            RuleUtils.closeQuietly(reader);
            RuleUtils.closeQuietly(inputStreamReader);
        }
    }

    public static String readText(Reader in) throws IOException {
        StringWriter out = new StringWriter();
        try {
            out = new StringWriter();
            char[] buffer = new char[1024];
            // Appends each chunk until read returns -1 at end of stream; readText closes the
            // reader itself, and the callers' later closes only repeat it.
            for (int amount; (amount = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, amount);
            }
            return out.toString();
        } finally {
            RuleUtils.closeQuietly(in);
            RuleUtils.closeQuietly(out);
        }
    }

    public static void setHeaders(HttpURLConnection connection, Map<String, String> headers) {
        // A null header map or connection leaves the request unchanged.
        if (headers == null || connection == null) return;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The signer receives the same envelope text that is returned, since the object is not changed
     * between the two toString calls.
     */
    public static String wrapWithCommonParams(Map<String, String> headers, String payload) {
        DeviceInfo deviceInfo = RuleManager.getInstance().getDeviceInfo();
        JSONObject object = new JSONObject();
        JsonUtils.putValue(object, StringDecoder.decode(""), deviceInfo.getSdkVersion());
        JsonUtils.putValue(object, StringDecoder.decode(""), deviceInfo.getAppId());
        JsonUtils.putValue(object, StringDecoder.decode(""), new DefaultRequestCrypto().encryptRequest(payload));
        RequestSigner.sign(deviceInfo.getReportUrl(), headers, object.toString());
        return object.toString();
    }

}
