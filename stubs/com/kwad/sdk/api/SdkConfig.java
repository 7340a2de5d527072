package com.kwad.sdk.api;

// Stand-in for the Kuaishou SDK start options (com.kwad.sdk.api.SdkConfig): the app id the SDK starts with.
public class SdkConfig {
    final String appId;

    SdkConfig(Builder builder) { appId = builder.appId; }

    public static class Builder {
        String appId;
        public Builder appId(String appId) { this.appId = appId; return this; }
        public SdkConfig build() { return new SdkConfig(this); }
    }
}
