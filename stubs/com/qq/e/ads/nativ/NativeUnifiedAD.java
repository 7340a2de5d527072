package com.qq.e.ads.nativ;

// Stand-in for the GDT self-rendered ad loader (com.qq.e.ads.nativ.NativeUnifiedAD): loadData reports ad data, or no ad when a test asks.
import android.content.Context;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) { this.listener = listener; }
    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener, String token) { this(context, posId, listener); }
    public void loadData(int count) {
        LiteAbstractAD.post(() -> {
            if (LiteAbstractAD.stubFail) { listener.onNoAD(new AdError(5004, "no ad")); return; }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            // Builds the ad data locally, at least one item, unlike the SDK, which requests ads
            // from its server.
            for (int i = 0; i < Math.max(1, count); i++) ads.add(new NativeUnifiedADData());
            listener.onADLoaded(ads);
        });
    }
    public void setMaxVideoDuration(int seconds) { }
    public void setMinVideoDuration(int seconds) { }
}
