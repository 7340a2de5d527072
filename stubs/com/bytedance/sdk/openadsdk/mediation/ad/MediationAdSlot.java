package com.bytedance.sdk.openadsdk.mediation.ad;

// Stand-in for the GroMore slot options (com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot).
import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    public MediationSplashRequestInfo splashRequestInfo;
    public boolean muted, bidNotify;
    public float volume;
    public final Map<String, Object> extraObject = new HashMap<>();

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();
        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) { slot.splashRequestInfo = info; return this; }
        public Builder setMuted(boolean v) { slot.muted = v; return this; }
        public Builder setVolume(float v) { slot.volume = v; return this; }
        public Builder setBidNotify(boolean v) { slot.bidNotify = v; return this; }
        public Builder setExtraObject(String key, Object value) { slot.extraObject.put(key, value); return this; }
        public MediationAdSlot build() { return slot; }
    }
}
