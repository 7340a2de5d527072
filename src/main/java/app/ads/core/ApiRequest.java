/*
 * Holds an HTTP request assembled from the nested Builder. The constructor copies the builder's
 * fields, builds the URL from its HttpUrl.Builder, takes the body out of the payload, and applies
 * the method and body to the OkHttp Request.Builder. The headers map and requestBuilder are shared
 * by reference with the Builder, not copied. addHeader and removeHeader change both, so the OkHttp
 * headers and the map stay in step.
 */
package app.ads.core;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequest<T> {
    public final Request.Builder requestBuilder;
    public final AltRequestBody<T> converter;
    public final Map<String, List<String>> headers;
    public final Set<String> headerNames;
    public final String method;
    public final boolean trackProgress;

    public final URL url;
    public final RequestBody body;
    public final Object tag;

    public ApiRequest(Builder<T> builder) {
        this.requestBuilder = builder.requestBuilder;
        this.converter = builder.converter;
        this.headers = builder.headers;
        this.headerNames = builder.headerNames;
        this.method = builder.method;
        this.trackProgress = builder.trackProgress;
        // When no tag was set, the tag falls back to this request's own toString().
        this.tag = builder.tag == null ? toString() : builder.tag;

        // OkHttp's build() throws IllegalStateException when the scheme or host was never set on
        // the builder.
        HttpUrl httpUrl = builder.urlBuilder.build();
        this.url = httpUrl.url();

        RequestPayload requestBody2 = builder.body;
        if (requestBody2 != null) {
            // Every non-null payload is assumed to be a BodySource; any other subtype ends in a
            // ClassCastException here.
            RequestPayload.BodySource bodySource = (RequestPayload.BodySource) requestBody2;
            this.body = bodySource.data;
        } else {
            this.body = null;
        }



        // OkHttp checks the method against the body here. For example, GET with a non-null body,
        // or POST with a null body, throws IllegalArgumentException.
        this.requestBuilder.method(builder.method, body);
    }

    /**
     * Creates the list lazily, sized for two values. Each value is trimmed and appended, so
     * repeated values under one name are kept in order.
     */
    public static void appendHeader(Map<String, List<String>> headers, String name, String value) {
        List<String> values = headers.get(name);
        if (values == null) {
            values = new ArrayList<>(2);
            headers.put(name, values);
        }
        values.add(value.trim());
    }

    public ChainHandler toCall() {
        throw null;
    }

    /**
     * Returns only the first recorded value. Lookups are case-sensitive because the map is a plain
     * HashMap.
     */
    public String getHeader(String name) {
        List<String> values = headers.get(name);
        return values != null ? values.get(0) : null;
    }

    /**
     * Adds only when the name has no values yet, so a second call with the same name is ignored in
     * both places.
     */
    public void addHeader(String name, String value) {
        List<String> list = headers.get(name);
        if (list == null || list.size() < 1) {
            requestBuilder.addHeader(name, value);
            appendHeader(headers, name, value);
        }
    }

    /**
     * Drops every value for the name from both the OkHttp builder and the map.
     */
    public void removeHeader(String name) {
        requestBuilder.removeHeader(name);
        headers.remove(name);
    }

    public static class Builder<T> {
        public RequestPayload body;
        public Object tag;
        public String method;
        public AltRequestBody<T> converter;
        public boolean retryOnFailure = true;
        public Map<String, List<String>> headers = new HashMap<>(10);
        public Set<String> headerNames = new HashSet<>();
        public boolean trackProgress;

        public HttpUrl.Builder urlBuilder = new HttpUrl.Builder();

        public Request.Builder requestBuilder = new Request.Builder();

    }
}
