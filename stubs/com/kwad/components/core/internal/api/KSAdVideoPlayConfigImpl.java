package com.kwad.components.core.internal.api;

// Stand-in for the Kuaishou SDK video options implementation (com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl).
import com.kwad.sdk.api.KsAdVideoPlayConfig;

public class KSAdVideoPlayConfigImpl implements KsAdVideoPlayConfig {
    public boolean videoSoundEnable;
    public void setVideoSoundEnable(boolean enable) { videoSoundEnable = enable; }
}
