package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle ad request (com.bytedance.sdk.openadsdk.AdSlot).
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class AdSlot {
    public String codeId;
    public int imageWidth, imageHeight, adCount = 1, orientation;
    public float expressWidth, expressHeight;
    public boolean supportDeepLink;
    public TTAdLoadType loadType;
    public MediationAdSlot mediationAdSlot;

    public static class Builder {
        private final AdSlot s = new AdSlot();
        public Builder setCodeId(String id) { s.codeId = id; return this; }
        public Builder setImageAcceptedSize(int w, int h) { s.imageWidth = w; s.imageHeight = h; return this; }
        public Builder setExpressViewAcceptedSize(float w, float h) { s.expressWidth = w; s.expressHeight = h; return this; }
        public Builder setAdLoadType(TTAdLoadType t) { s.loadType = t; return this; }
        public Builder setMediationAdSlot(MediationAdSlot m) { s.mediationAdSlot = m; return this; }
        public Builder setAdCount(int n) { s.adCount = n; return this; }
        public Builder setOrientation(int o) { s.orientation = o; return this; }
        public Builder setSupportDeepLink(boolean v) { s.supportDeepLink = v; return this; }
        /**
         * Returns the builder's single instance, so later setters change slots already built; the
         * SDK's build makes a new AdSlot.
         */
        public AdSlot build() { return s; }
    }
}
