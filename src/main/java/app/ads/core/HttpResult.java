/*
 * Wraps an OkHttp response for the parsers: status, message and headers pass straight through, the
 * body is read once into a cached string, and checkSuccess turns a non-2xx answer into a
 * ServiceException carrying the status code.
 */
package app.ads.core;

import java.io.IOException;
import java.io.InputStream;

/** One HTTP answer as the response parsers read it. */
public class HttpResult {
    public final okhttp3.Response response;
    /**
     * Cached because OkHttp's body can be consumed only once; later getBodyString and getStream
     * calls reuse it.
     */
    private String bodyString;

    public HttpResult(okhttp3.Response response) {
        this.response = response;
    }

    public int getStatusCode() {
        return response.code();
    }

    public String getMessage() {
        return response.message();
    }

    public String getHeader(String name) {
        return response.header(name);
    }

    public String getBodyString() throws IOException {
        // A response without a body reads as the empty string.
        if (bodyString == null) bodyString = response.body() == null ? "" : response.body().string();
        return bodyString;
    }

    /** Throws the service error of an answer outside 2xx. */
    public static void checkSuccess(HttpResult result) {
        if (!result.response.isSuccessful()) {
            ServiceException error = new ServiceException(result.getMessage());
            error.statusCode = result.getStatusCode();
            throw error;
        }
    }

    public InputStream getStream() throws IOException {
        // Re-encodes the cached text as UTF-8, so it may be called any number of times.
        return new java.io.ByteArrayInputStream(getBodyString().getBytes("UTF-8"));
    }
}
