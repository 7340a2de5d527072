/*
 * Runs one HTTP request per RequestInfo on a pool of four threads. submit queues execute, which
 * builds the URL from host plus the request path, adds query parameters from getHeaders() and
 * header lines from multiHeaders, attaches an optional body and signature, then runs the OkHttp
 * call synchronously. Live calls are kept in calls so cancel, from any thread, can flag the
 * request and abort its call. Apart from a request cancelled before its call starts, every path
 * ends in callback.onParsed with an HTTP error, the parsed result, or an ErrorInfo for a thrown
 * exception.
 */
package app.ads.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Sends requests to host over OkHttp, signs them, parses the answers and calls back. */
public class RequestExecutor {
    public final String host;
    public OkHttpClient client = new OkHttpClient();
    public Signer signer;
    public final ExecutorService pool = Executors.newFixedThreadPool(4);
    /**
     * Keyed by request and written from pool threads while cancel may run on another thread, hence
     * the concurrent map; an entry lives only while its call is in flight.
     */
    public final Map<RequestInfo, Call> calls = new ConcurrentHashMap<>();

    public RequestExecutor(String host) {
        this.host = host;
    }

    public Map<String, List<String>> headersFor(RequestInfo request) {
        return request.multiHeaders;
    }

    public void cancel(RequestInfo request) {
        request.cancelled = true;
        Call call = calls.remove(request);
        if (call != null) call.cancel();
    }

    public void submit(RequestInfo request, ImageResult result, ImageCallback callback) {
        pool.execute(() -> execute(request, result, callback));
    }

    public void execute(RequestInfo request, ImageResult result, ImageCallback callback) {
        try {
            request.start();
            // The request name is appended to host as-is, so host must carry the scheme and any
            // path prefix; a malformed result makes HttpUrl.get throw, which ends as
            // REQUEST_FAILED below.
            HttpUrl.Builder url = HttpUrl.get(host + request.getRequestName(null)).newBuilder();
            for (Map.Entry<String, String> q : request.getHeaders().entrySet()) url.addQueryParameter(q.getKey(), q.getValue());
            Request.Builder builder = new Request.Builder().url(url.build());
            for (Map.Entry<String, List<String>> h : request.multiHeaders.entrySet()) {
                for (String v : h.getValue()) builder.addHeader(h.getKey(), v);
            }
            RequestPayload body = request.parseResponse();
            // A ConfigurableRequest's source becomes the upload progress listener only when the
            // body has none yet, so a listener set by the caller is kept.
            if (body != null && body.progressListener == null && request instanceof ConfigurableRequest) {
                body.progressListener = ((ConfigurableRequest) request).source;
            }
            // OkHttp rejects a null body for methods that require one, such as POST; that
            // exception is caught below as REQUEST_FAILED.
            builder.method(request.getName(), body == null ? null : body.asOkHttp());
            // Signing comes after URL, headers and method are set, so the signer sees the final
            // request.
            if (signer != null) signer.sign(request, builder);
            Call call = client.newCall(builder.build());
            // The call is stored before the cancelled flag is checked, so a concurrent cancel
            // either finds the call in the map and cancels it, or has already set the flag that is
            // checked next.
            calls.put(request, call);
            if (request.cancelled) {
                calls.remove(request);
                return;
            }
            try (Response response = call.execute()) {
                HttpResult http = new HttpResult(response);
                if (!response.isSuccessful()) {
                    // The error text is the status code followed by the body, e.g. "404 " plus the
                    // server's message, and no result is parsed.
                    callback.onParsed(request, null, new ApiException(response.code() + " " + http.getBodyString()));
                    return;
                }
                result.parseResponse(http);
                callback.onParsed(request, result);
            } finally {
                // Runs on success, HTTP error and exception alike, so finished calls never stay in
                // the map.
                calls.remove(request);
            }
        } catch (ErrorCodeException e) {
            callback.onParsed(request, new ErrorInfo(e.errorCode, e), null);
        } catch (Exception e) {
            callback.onParsed(request, new ErrorInfo(ErrorCode.REQUEST_FAILED.code, e), null);
        }
    }
}
