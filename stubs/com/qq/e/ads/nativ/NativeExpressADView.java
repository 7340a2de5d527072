package com.qq.e.ads.nativ;

// Stand-in for a GDT express ad view (com.qq.e.ads.nativ.NativeExpressADView): a plain frame; render reports success to its ad's listener.
import android.content.Context;
import android.widget.FrameLayout;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.LADI;
import java.util.HashMap;
import java.util.Map;

public class NativeExpressADView extends FrameLayout implements LADI {
    final NativeExpressAD.NativeExpressADListener listener;
    public NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) { super(context); this.listener = listener; }
    /**
     * Reports render success and exposure together at once, unlike the SDK, where exposure follows
     * the view being shown on screen.
     */
    public void render() { LiteAbstractAD.post(() -> { listener.onRenderSuccess(this); listener.onADExposure(this); }); }
    public void destroy() { }
    public void negativeFeedback() { }
    public void setMediaListener(NativeExpressMediaListener l) { }
    public AdData getBoundData() {
        return new AdData() {
            public String getTitle() { return ""; }
            public String getDesc() { return ""; }
            public int getECPM() { return 0; }
            public String getECPMLevel() { return ""; }
            public int getAdPatternType() { return 0; }
        };
    }
    public boolean isValid() { return true; }
    public int getECPM() { return 0; }
    public String getECPMLevel() { return ""; }
    public Map<String, Object> getExtraInfo() { return new HashMap<>(); }
    public void sendWinNotification(int price) { }
    public void sendLossNotification(int price, int reason, String adnId) { }
    public void setBidECPM(int price) { }
}
