/*
 * Holds the settings of one network request, taken from a Builder whose constructor supplies
 * defaults such as fresh collections and the DEFAULT_BASE base URL. Construction throws when the
 * decoded value resolvedUrl first receives, host and path are all empty. Only url, host and secure
 * travel through a Parcel, so the other fields come back with Builder defaults. The buildUrl
 * methods assemble an endpoint string, either by adding suffix to a given base or by filling a tag
 * template with a host.
 */
package app.ads.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Parcelable configuration of a network request, built from a {@link Builder}.
 */
public class RequestConfig implements Parcelable {
    // decoded eagerly, results are not kept
    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    /**
     * Placeholder that the smart branch of buildUrl(String, boolean) writes in place of the host
     * text.
     */
    public static final String REPLACE_TOKEN = StringDecoder.decode("");
    public static final String EXTRA_TOKEN = StringDecoder.decode("");
    public static final String EXTRA_KEY = StringDecoder.decode("");
    public static final String EXTRA_VALUE = StringDecoder.decode("");

    public static final String DEFAULT_BASE = ConfigConstants.DEFAULT_VALUE;

    /**
     * Set to a decoded value for the emptiness check in the constructor, then replaced by the
     * builder's resolvedUrl.
     */
    public String resolvedUrl;
    public String url;
    public String baseUrl;
    public boolean secure;
    public String suffix; //请求后缀

    @SuppressWarnings("WeakerAccess") public String host;
    @SuppressWarnings("WeakerAccess") public String path;
    @SuppressWarnings("WeakerAccess") public int port;
    public String tag;

    public boolean keepAlive;
    public boolean trusted;
    public boolean enabled;
    public Map<String,List<String>> headers;
    public List<String> extraList;
    public Executor executor;
    public Bounds policy;
    public Signer sslConfig;
    public int connectTimeout;
    public int readTimeout;
    public boolean retryEnabled;

    public static final Creator<RequestConfig> CREATOR = new Creator<RequestConfig>() {
        @Override
        public RequestConfig createFromParcel(Parcel source) {
            return new RequestConfig(source);
        }

        @Override
        public RequestConfig[] newArray(int size) {
            return new RequestConfig[size];
        }
    };

    /**
     * Rebuilds the config through a Builder read from the Parcel, so the same constructor
     * validation runs on unparceling.
     */
    private RequestConfig(Parcel source) {
        this(readBuilder(source));
    }

    /**
     * Reads a string, a string and an int in the order writeToParcel writes url, host and secure.
     * Changing one side without the other misreads the Parcel.
     */
    private static Builder readBuilder(Parcel source) {
        Builder builder = new Builder();
        String requestPath = source.readString();
        String expected = StringDecoder.decode("");
        builder.url = StringDecoder.decode(!expected.equals(requestPath) ? "" : "");
        builder.host = source.readString();
        builder.secure = source.readInt() == 1;
        return builder;
    }

    /**
     * Constructs a request configuration instance.
     *
     * @param builder mutable builder for the request.
     */
    public RequestConfig(Builder builder) {
        resolvedUrl =StringDecoder.decode("");
        url = builder.url;
        baseUrl = builder.baseUrl;
        secure = builder.secure;
        suffix = builder.suffix;
        host = builder.host;
        path = builder.path;
        port = builder.port;
        tag = builder.tag;
        keepAlive = builder.keepAlive;
        // headers and extraList are the builder's own objects, not copies, so later changes made
        // through the builder appear here too.
        headers = builder.headers;
        extraList = builder.extraList;

        // Fields assigned below this check, including the builder's resolvedUrl, do not affect it.
        if (TextUtils.isEmpty(resolvedUrl) && TextUtils.isEmpty(host) && TextUtils.isEmpty(path)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }

        policy = builder.policy;
        sslConfig = builder.sslConfig;
        readTimeout = builder.readTimeout;
        connectTimeout = builder.connectTimeout;
        resolvedUrl = builder.resolvedUrl;
        executor = builder.executor;
        this.retryEnabled = builder.retryEnabled;
        trusted = builder.trusted;
        this.enabled = builder.enabled;
    }

    public String buildUrl(String replacement) {
        String baseEndpoint = replacement;
        return appendSuffix(baseEndpoint, suffix);
    }

    /**
     * Returns the base unchanged when it is null, when the suffix is empty, or when the base
     * already ends with a decoded separator followed by the suffix.
     */
    public String appendSuffix(String mBaseUrl, String mUrlSuffix) {
        if (mBaseUrl == null || mBaseUrl.endsWith(StringDecoder.decode("") + mUrlSuffix) || TextUtils.isEmpty(mUrlSuffix)) {
            return mBaseUrl;
        }
        StringBuilder sb = LogHelper.newBuilder(mBaseUrl);
        return LogHelper.appendText("", sb, mUrlSuffix);
    }



    /**
     *
     * @param host 默认的host
     * @param smart 是否开启智能host
     * @return 拼装后的url
     */
    @Deprecated public String buildUrl(String host, boolean smart) {
        // A non-empty host argument wins over this.host. The method returns null when tag is null
        // and the chosen host is also null.
        String baseEndpoint = TextUtils.isEmpty(host) ? this.host : host;
        String endpoint = tag;

        if (endpoint == null && baseEndpoint != null) {
            endpoint = StringBuilderUtils.appendTextPair("", new StringBuilder(), baseEndpoint, "");
        }
        // Fills the decoded placeholder in the template with the chosen host.
        if (!TextUtils.isEmpty(endpoint) && baseEndpoint != null) {
            endpoint = endpoint.replace(StringDecoder.decode(""), baseEndpoint);
        }
        // With smart set, text built from the chosen host is replaced by REPLACE_TOKEN.
        if (endpoint != null && smart) {
            String searchHost = LogHelper.appendText("", new StringBuilder(), baseEndpoint);
            endpoint = endpoint.replace(searchHost, REPLACE_TOKEN);
        }
        return endpoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(host);
        dest.writeInt(secure ? 1 : 0);
    }

    /**
     * Mutable builder for a {@link RequestConfig}.
     */
    public static final class Builder {
        public Map<String, List<String>> headers;
        public List<String> extraList;

        public String url;
        public String baseUrl;
        public boolean secure;
        public String suffix;

        public String host;
        public String path;
        public int port = -1;
        public String tag;

        public boolean keepAlive;
        public boolean trusted;
        public Executor executor;
        public boolean enabled = true;

        public Bounds policy;

        public Signer sslConfig;

        public int connectTimeout = 15000;
        public int readTimeout = 30000;
        public boolean retryEnabled = false;
        public String resolvedUrl;

        /**
         * Constructs mutable Builder.
         */
        public Builder() {
            // Each Builder gets fresh collections, which the RequestConfig built from it then
            // shares.
            headers = new HashMap<>();
            extraList = new LinkedList<>();

            url = StringDecoder.decode("");
            baseUrl = DEFAULT_BASE;
            secure = false;
            policy = Bounds.DEFAULT;
            keepAlive = false;
        }
    }

    public String options;

    /**
     * Treats the given url as the base for buildUrl(String). The result is that url with suffix
     * appended when appendSuffix adds it.
     */
    public String resolveUrl(String url) {
        return buildUrl(url);
    }
}
