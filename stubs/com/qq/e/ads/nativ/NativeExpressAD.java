package com.qq.e.ads.nativ;

// Stand-in for the GDT express ad loader (com.qq.e.ads.nativ.NativeExpressAD): loadAD reports views, or no ad when a test asks.
import android.content.Context;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {
    private final Context context;
    private final NativeExpressADListener listener;
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) { this.context = context; this.listener = listener; }
    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener, String token) { this(context, size, posId, listener); }
    public void loadAD(int count) {
        LiteAbstractAD.post(() -> {
            if (LiteAbstractAD.stubFail) { listener.onNoAD(new AdError(5004, "no ad")); return; }
            List<NativeExpressADView> views = new ArrayList<>();
            // Builds the views locally, at least one even for a count of zero or less, unlike the
            // SDK, which requests ads from its server.
            for (int i = 0; i < Math.max(1, count); i++) views.add(new NativeExpressADView(context, listener));
            listener.onADLoaded(views);
        });
    }
    public void setVideoOption(VideoOption option) { }
    public void setMaxVideoDuration(int seconds) { }
    public void setMinVideoDuration(int seconds) { }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views); void onRenderFail(NativeExpressADView v); void onRenderSuccess(NativeExpressADView v);
        void onADExposure(NativeExpressADView v); void onADClicked(NativeExpressADView v); void onADClosed(NativeExpressADView v);
        void onADLeftApplication(NativeExpressADView v); void onNoAD(AdError error);
    }
}
