/*
 * Base for a request that carries its URL, referer, headers and parser state; subclasses supply
 * its name, start logic and response parsing. buildRequests turns the request into a single
 * UrlKey, and getParser creates its parameter holder on first use.
 */
package app.ads.core;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class RequestInfo {

    public ParamHolder requestConfig;
    public StatusCallback callback;
    public Listener listener;

    public String url;
    public String referer;
    /**
     * Linked maps keep headers in insertion order.
     */
    public Map<String, String> headers = new LinkedHashMap<>();
    public Map<String, List<String>> multiHeaders = new LinkedHashMap<>();
    public List<String> pending = new LinkedList<>();

    public TimingStats parser;
    public CallState responseConfig;

    public boolean cancelled = false;
    public boolean finished = false;

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public void setReferer(String referer) {
        // A null or empty referer is ignored, so the previous value stays.
        if (!TextUtils.isEmpty(referer)) {
            this.referer = referer;
        }
    }

    public void addHeaders(Map<String, List<String>> headers) {
        if (headers != null) {
            // putAll replaces the whole list for a name that is already present instead of merging
            // the values.
            this.multiHeaders.putAll(headers);
        }
    }


    public abstract String getName();

    public abstract String getRequestName(RequestConfig parserConfig);

    public abstract void start() throws ErrorCodeException;

    public int getPriority() {
        // Default priority; subclasses can override it.
        return -1;
    }

    public UrlKey[] buildRequests(RequestConfig requestConfig) {
        // 请求名由前缀加上去掉指定片段后的类名组成
        String name = StringDecoder.decode("") + getClass().getSimpleName().replace(StringDecoder.decode(""), "");
        return new UrlKey[]{new UrlKey(name, requestConfig.resolveUrl(url), requestConfig.options, getRequestName(requestConfig))};
    }

    public ParamHolder getParser() {
        // Creates a StringSetHolder once and stores it in requestConfig, so later calls return the
        // same holder.
        return requestConfig != null ? requestConfig : (requestConfig = new StringSetHolder());
    }


    public abstract RequestPayload parseResponse() throws ErrorCodeException;

    public boolean isCancelled() {
        return cancelled;
    }

    public interface Listener {

    }
}
