package com.bytedance.sdk.openadsdk.mediation.bridge.valueset;

// Stand-in for the GroMore custom-adapter slot parameters (com.bytedance.sdk.openadsdk.mediation.bridge.valueset.MediationAdSlotValueSet).
import java.util.HashMap;
import java.util.Map;

public class MediationAdSlotValueSet {
    public String adnId = "";
    public int adCount = 1;
    public int width, height;
    public float expressWidth;
    public boolean muted = true, express;
    public int biddingType;
    public final Map<String, Object> extraObject = new HashMap<>();
    public String getADNId() { return adnId; }
    public int getAdCount() { return adCount; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getExpressWidth() { return expressWidth; }
    public boolean isMuted() { return muted; }
    public boolean isExpress() { return express; }
    public int getBiddingType() { return biddingType; }
    public Map<String, Object> getExtraObject() { return extraObject; }
    /**
     * These four getters give a fixed null or zero; the SDK's value set returns the options set on
     * the slot.
     */
    public Object getGdtVideoOption() { return null; }
    public int getGdtMaxVideoDuration() { return 0; }
    public int getGdtMinVideoDuration() { return 0; }
    public Object getGdtNativeLogoParams() { return null; }
}
