package com.qq.e.ads.interstitial2;

// Stand-in for a GDT interstitial ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD): load reports received; show reports opened, exposure, then closed.
import android.app.Activity;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.listeners.ADRewardListener;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final UnifiedInterstitialADListener listener;
    private boolean destroyed;
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) { this.listener = listener; }
    public void loadAD() {
        post(() -> { if (stubFail) listener.onNoAD(new AdError(5004, "no ad")); else { listener.onADReceive(); listener.onRenderSuccess(); } });
    }
    public void show() { show(null); }
    public void show(Activity activity) {
        // Reports closed right after opened with no user step, unlike the SDK, where closing waits
        // for the ad to be dismissed.
        post(() -> { listener.onADOpened(); listener.onADExposure(); listener.onADClosed(); });
    }
    public void showFullScreenAD(Activity activity) { show(activity); }
    public void destroy() { destroyed = true; }
    @Override public boolean isValid() { return !destroyed; }
    public void setMediaListener(UnifiedInterstitialMediaListener l) { }
    public void setVideoOption(VideoOption option) { }
    public void setRewardListener(ADRewardListener l) { }
    public int getAdPatternType() { return 0; }
}
