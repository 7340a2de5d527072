package com.bytedance.sdk.openadsdk.mediation.ad;

// Stand-in for the GroMore view-binder reader over a bridge (com.bytedance.sdk.openadsdk.mediation.ad.MApiIMediationViewBinderReversal).
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import java.util.Map;

public class MApiIMediationViewBinderReversal {
    private final ValueSet values;
    public MApiIMediationViewBinderReversal(Bridge bridge) { values = bridge != null ? bridge.values() : null; }
    private int id(int key) { return values == null ? 0 : values.intValue(key); }
    public int getLayoutId() { return id(0); }
    public int getTitleId() { return id(1); }
    public int getDecriptionTextId() { return id(2); }
    public int getCallToActionId() { return id(3); }
    public int getIconImageId() { return id(4); }
    public int getMainImageId() { return id(5); }
    public int getMediaViewId() { return id(6); }
    public int getLogoLayoutId() { return id(7); }
    public int getShakeViewContainerId() { return id(8); }
    public int getGroupImage1Id() { return id(9); }
    public int getGroupImage2Id() { return id(10); }
    public int getGroupImage3Id() { return id(11); }
    public int getSourceId() { return id(13); }
    @SuppressWarnings("unchecked")
    public Map<String, Integer> getExtras() { return values == null ? null : values.objectValue(12, Map.class); }
}
