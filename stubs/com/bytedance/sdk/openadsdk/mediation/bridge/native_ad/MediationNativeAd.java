package com.bytedance.sdk.openadsdk.mediation.bridge.native_ad;

// Stand-in for the GroMore custom native ad base (com.bytedance.sdk.openadsdk.mediation.bridge.native_ad.MediationNativeAd): records the events the ad reports.
import android.view.View;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MediationNativeAd implements Bridge {
    public final MediationAdLoaderImpl loader;
    public final Bridge gmBridge;
    public ValueSet nativeValue;
    public final List<String> events = new ArrayList<>();
    public MediationNativeAd(MediationAdLoaderImpl loader, Bridge gmBridge) { this.loader = loader; this.gmBridge = gmBridge; }
    public boolean isClientBidding() { return loader != null && loader.isClientBidding(); }
    public void notifyNativeValue(ValueSet values) { nativeValue = values; }
    /**
     * These notify methods only append an event name to events; the SDK's ad passes each event on
     * to the mediation layer.
     */
    public void notifyRenderSuccess(float width, float height) { events.add("renderSuccess"); }
    public void notifyRenderFail(View view, int code, String msg) { events.add("renderFail"); }
    public void notifyOnClickAd() { events.add("click"); }
    public void notifyOnShowAd() { events.add("show"); }
    public void notifyDislikeClick(String msg, Map<String, Object> extra) { events.add("dislikeClick"); }
    public void notifyDislikeSelect(int position, String value) { events.add("dislikeSelect"); }
    public void notifyOnVideoStart() { events.add("videoStart"); }
    public void notifyOnVideoPause() { events.add("videoPause"); }
    public void notifyOnVideoResume() { events.add("videoResume"); }
    public void notifyOnVideoComplete() { events.add("videoComplete"); }
    public void notifyOnVideoError(int code, String msg) { events.add("videoError"); }
    @Override public <T> T call(int code, ValueSet valueSet, Class<T> type) { return null; }
    @Override public ValueSet values() { return null; }
}
