package app.ads.core;

/**
 * The ad SDK's start configuration: SdkInitializer builds it, AdConfigProvider reads its config address and asset.
 * (RequestConfig in this package is the object-storage request configuration.)
 */
public class SdkRequestConfig {
    public final WrappedListener listener;
    public final String version, deviceInfo, appId, secret, token, extra, channel;
    public final boolean debugMode;
    public String baseUrl, assetFileName, variant, queryValue, extraQuery, extraParam;

    public SdkRequestConfig(Builder builder) {
        listener = builder.listener;
        version = builder.version;
        deviceInfo = builder.deviceInfo;
        appId = builder.appId;
        secret = builder.secret;
        token = builder.token;
        extra = builder.extra;
        channel = builder.channel;
        debugMode = builder.debugMode;
    }

    public static class Builder {
        public WrappedListener listener;
        public String version, deviceInfo, appId, secret, token, extra, channel;
        public boolean debugMode;
    }
}
