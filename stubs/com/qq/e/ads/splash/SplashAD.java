package com.qq.e.ads.splash;

// Stand-in for a GDT splash ad (com.qq.e.ads.splash.SplashAD): fetch reports loaded; show adds a plain view, reports present, then dismissed.
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public class SplashAD extends LiteAbstractAD {
    private final Context context;
    private final SplashADListener listener;
    public SplashAD(Context context, String posId, SplashADListener listener) { this.context = context; this.listener = listener; }
    public void fetchAdOnly() {
        post(() -> { if (stubFail) listener.onNoAD(new AdError(5004, "no ad")); else listener.onADLoaded(System.currentTimeMillis() + 1800000L); });
    }
    public void showAd(ViewGroup container) {
        container.addView(new View(container.getContext()));
        // Reports dismissed right after a zero tick, unlike the SDK, which counts down before
        // dismissing.
        post(() -> { listener.onADPresent(); listener.onADExposure(); listener.onADTick(0); listener.onADDismissed(); });
    }
    public void showFullScreenAd(ViewGroup container) { showAd(container); }
    public Bitmap getZoomOutBitmap() { return null; }
}
