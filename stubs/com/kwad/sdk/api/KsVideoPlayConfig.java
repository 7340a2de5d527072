package com.kwad.sdk.api;

// Stand-in for the Kuaishou SDK video play options (com.kwad.sdk.api.KsVideoPlayConfig).
public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() { return new KsVideoPlayConfig(); }
    }
}
