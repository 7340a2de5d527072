package com.kwad.sdk.api;

// Stand-in for the Kuaishou SDK per-ad video options interface (com.kwad.sdk.api.KsAdVideoPlayConfig).
public interface KsAdVideoPlayConfig {
    void setVideoSoundEnable(boolean enable);
}
