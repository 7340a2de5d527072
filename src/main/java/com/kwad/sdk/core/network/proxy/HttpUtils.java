/*
 * Blocking HTTP helpers built on HttpURLConnection that return each outcome as a DownloadUtils
 * result instead of throwing. request and requestWithBody open, configure and read a connection.
 * On any exception they pass the result to handleError, which swaps in an error code and message.
 * doGet and the two doPost overloads are thin entry points, and the doPost overloads first build a
 * form or JSON body. downloadUrlToStream is the only method here that lets IOException escape; it
 * reports progress through AdHttpResponseHelper, and each connection is disconnected and its
 * streams closed in a finally block.
 */
package com.kwad.sdk.core.network.proxy;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.debug.DebugConfig;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.network.ConnectionHelper;
import com.kwad.sdk.core.network.DownloadUtils;
import com.kwad.sdk.core.network.HttpWrapper;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.HandlerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class HttpUtils {

    /**
     * When fetchResponse is false the response is left unread and responseBody becomes an empty
     * string.
     */
    public static DownloadUtils request(
            String url, Map<String, String> headerMap, boolean fetchResponse) {

        HttpURLConnection conn = null;
        InputStream inputStream = null;
        DownloadUtils retHttp = new DownloadUtils();
        try {
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            HttpWrapper.wrapHttpURLConnection(conn);
            // Caller headers are applied before the fixed property below, so a map entry with the
            // same name is replaced by it.
            applyHeaders(conn, headerMap);

            conn.setRequestMethod(StringDecoder.decode(""));
            conn.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            ConnectionHelper.prepare(conn);
            // Both fields get the HTTP status here; handleError later checks for a nonzero code to
            // tell whether a status was received.
            retHttp.code = retHttp.statusCode = conn.getResponseCode();
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            if (fetchResponse) {
                inputStream = conn.getInputStream();
                final byte[] buffer = new byte[1024];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    res.write(buffer, 0, length);
                }
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            retHttp.responseBody = res.toString();
        } catch (Exception e) {
            handleError(retHttp, e);
        } finally {
            IoUtils.disconnectQuietly(conn);
            IoUtils.closeQuietly(inputStream);
        }
        return retHttp;
    }

    public static void handleError(@NonNull DownloadUtils ret, Exception e) {
        // A code of 0 means no status was recorded and becomes -1. Otherwise the received status,
        // for example 500, stays in statusCode while code is overwritten below.
        ret.statusCode = (ret.code == 0 ? -1 : ret.code);
        ret.exception = e;
        String msg;
        if (e instanceof SocketTimeoutException) {
            ret.code = NetworkError.TIMEOUT_ERROR.errorCode;
            msg = NetworkError.TIMEOUT_ERROR.msg;
        } else {
            ret.code = NetworkError.UNKNOWN_ERROR.errorCode;
            // Failures other than timeouts append a separator and the stack trace, so the body
            // carries the cause.
            msg = NetworkError.UNKNOWN_ERROR.msg +
                    StringDecoder.decode("") +
                    HandlerUtils.toStackString(e);
        }

        // Any partial response body is replaced by the error text.
        ret.responseBody = msg;
        if (DebugConfig.LOG_ENABLED) {
            Logger.printStackTraceOnly(e);
        }
    }

    /**
     * A null map or connection does nothing; setRequestProperty replaces any value already set
     * under the same name.
     */
    public static void applyHeaders(HttpURLConnection conn, Map<String, String> headerMap) {
        if (headerMap == null || conn == null) {
            return;
        }
        Set<Map.Entry<String, String>> entrySet = headerMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * The body is written only when non-empty, and the response is read only for status 200; other
     * statuses leave responseBody untouched.
     */
    public static DownloadUtils requestWithBody(
            String path, Map<String, String> headerMap, String body, boolean isJson) {

        DownloadUtils ret = new DownloadUtils();
        HttpURLConnection urlConnection = null;
        OutputStream outputStream = null;
        try {
            URL url = new URL(path);
            urlConnection = (HttpURLConnection) url.openConnection();
            HttpWrapper.wrapHttpURLConnection(urlConnection);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod(StringDecoder.decode(""));
            if (isJson) {
                urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                urlConnection.setRequestProperty(StringDecoder.decode(""),
                        StringDecoder.decode(""));
            }

            ConnectionHelper.prepare(urlConnection);
            // Unlike request, caller headers are applied after the content type, so they can
            // override it.
            applyHeaders(urlConnection, headerMap);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setUseCaches(false);

            urlConnection.connect();

            if (!TextUtils.isEmpty(body)) {
                outputStream = urlConnection.getOutputStream();
                // getBytes encodes with the platform default charset.
                outputStream.write(body.getBytes());
                outputStream.flush();
            }

            ret.code = ret.statusCode = urlConnection.getResponseCode();
            if (ret.code == HttpURLConnection.HTTP_OK) {
                ret.responseBody = readStream(urlConnection.getInputStream());
            }
        } catch (Exception e) {
            handleError(ret, e);
        } finally {
            IoUtils.disconnectQuietly(urlConnection);
            IoUtils.closeQuietly(outputStream);
        }
        return ret;
    }

    /**
     * Returns null on a read error and closes the stream in every case, so callers must not reuse
     * it.
     */
    public static String readStream(InputStream inputStream) {
        try {
            return StreamUtils.readToString(inputStream);
        } catch (IOException e) {
            Logger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
        return null;
    }

    public static DownloadUtils doGet(String url, Map<String, String> headerMap) {
        return request(url, headerMap, true);
    }

    /**
     * Appends key, separator, URL-encoded value and a second separator for each entry; keys are
     * not encoded. Null params send no body, and an empty map yields an empty string, which is not
     * sent either.
     */
    public static DownloadUtils doPost(
            String url, Map<String, String> headers, Map<String, String> params) {

        String content = null;
        if (params != null) {
            StringBuilder builder = new StringBuilder();
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String value = entry.getValue();
                value = encode(value);
                builder.append(entry.getKey())
                        .append(StringDecoder.decode(""))
                        .append(value)
                        .append(StringDecoder.decode(""));
            }
            // drop the trailing separator
            content = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : builder.toString();
        }
        return requestWithBody(url, headers, content, false);
    }

    /**
     * A null JSONObject sends no body; otherwise its toString form is sent under the JSON
     * content-type branch.
     */
    public static DownloadUtils doPost(
            String url, Map<String, String> headers, JSONObject params) {

        String content = null;
        if (params != null) {
            content = params.toString();
        }
        return requestWithBody(url, headers, content, true);
    }

    /**
     * Returns true on completion. An IOException propagates after cleanup, and in that case
     * notifyResponseEnd is skipped.
     */
    public static boolean downloadUrlToStream(
            String url, OutputStream outputStream, long lengthLimit, AdHttpResponseListener handler)
            throws IOException {

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        HttpURLConnection urlConnection = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) u.openConnection();
            HttpWrapper.wrapHttpURLConnection(urlConnection);
            AdHttpResponseHelper.notifyResponseStart(handler);
            urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(120000);
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));
            urlConnection.setRequestProperty(StringDecoder.decode(""), StringDecoder.decode(""));

            ConnectionHelper.prepare(urlConnection);

            // Holds -1 when the header is absent or unparsable; it is passed to the listener as
            // the expected total.
            long contentLength = getContentLength(urlConnection);

            in = new BufferedInputStream(urlConnection.getInputStream());
            final byte[] buffer = new byte[1024];
            int n;
            long totalRead = 0;
            // a positive limit only reads up to it; a negative one copies everything to outputStream
            if (lengthLimit > 0) {
                // In this branch data is only counted, not written to outputStream. With full
                // 1024-byte reads and a limit of 1500, the totals go 1024 then 2048, which exceeds
                // the limit and stops the loop.
                while ((n = in.read(buffer)) != -1) {
                    totalRead += n;
                    AdHttpResponseHelper.notifyResponseProgress(handler, totalRead, contentLength);
                    if (totalRead > lengthLimit) {
                        break;
                    }
                }
            } else if (lengthLimit < 0) {
                // A null outputStream still drains the response and reports progress.
                if (outputStream != null) {
                    out = new BufferedOutputStream(outputStream);
                }
                while ((n = in.read(buffer)) != -1) {
                    if (out != null) {
                        out.write(buffer, 0, n);
                    }
                    totalRead += n;
                    // A true return from the progress callback stops the copy early.
                    if (AdHttpResponseHelper.notifyResponseProgress(handler, totalRead, contentLength)) {
                        break;
                    }
                }
                if (out != null) {
                    out.flush();
                }
            }
            // A lengthLimit of 0 reads nothing and comes straight here.
            AdHttpResponseHelper.notifyResponseEnd(handler);
            return true;
        } finally {
            // Closing the buffered wrapper also closes the caller's outputStream when one was
            // wrapped.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    public static long getContentLength(HttpURLConnection connection) {
        long contentLength = -1;
        String contentLengthKey = StringDecoder.decode("");
        Map<String, List<String>> map = connection.getHeaderFields();
        Set<Map.Entry<String, List<String>>> entrySet = map.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            String key = entry.getKey();
            // Header names are compared in lower case, and the null key HttpURLConnection uses for
            // the status line is skipped. A value that fails to parse moves the scan on to the
            // next entry.
            if (key != null && contentLengthKey.equals(key.toLowerCase())) {
                try {
                    return Long.parseLong(entry.getValue().get(0));
                } catch (Throwable ignore) {
                }
            }
        }
        return contentLength;
    }

    /**
     * Null or empty input and an unsupported charset both give an empty string.
     */
    public static String encode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }

        String encodeResult;
        try {
            encodeResult = URLEncoder.encode(s, StringDecoder.decode(""));
        } catch (UnsupportedEncodingException e) {
            encodeResult = "";
            Logger.printStackTrace(e);
        }
        return encodeResult;
    }
}
