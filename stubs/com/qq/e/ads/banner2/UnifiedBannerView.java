/*
 * Loads nothing over the network, unlike GDT: loadAD posts onADReceive and onADExposure, or onNoAD
 * while stubFail is set.
 */
package com.qq.e.ads.banner2;

// Stand-in for a GDT banner (com.qq.e.ads.banner2.UnifiedBannerView): a plain frame whose load reports received, then exposure.
import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements LADI {
    private final UnifiedBannerADListener listener;
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) { super(activity); this.listener = listener; }
    public void loadAD() {
        LiteAbstractAD.post(() -> { if (LiteAbstractAD.stubFail) listener.onNoAD(new AdError(5004, "no ad")); else { listener.onADReceive(); listener.onADExposure(); } });
    }
    public void destroy() { }
    public boolean isValid() { return true; }
    public int getECPM() { return 0; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    public void sendWinNotification(int price) { }
    public void sendLossNotification(int price, int reason, String adnId) { }
    public void setBidECPM(int price) { }
}
