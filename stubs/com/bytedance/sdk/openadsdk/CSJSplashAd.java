package com.bytedance.sdk.openadsdk;

// Stand-in for a Pangle splash ad (com.bytedance.sdk.openadsdk.CSJSplashAd): its plain view reports shown when attached, then closed.
import android.content.Context;
import android.view.View;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class CSJSplashAd {
    private final Context context;
    private SplashAdListener listener;
    private View view;
    public CSJSplashAd(Context context) { this.context = context; }
    public void setSplashAdListener(SplashAdListener l) { listener = l; }
    public View getSplashView() {
        if (view == null) {
            view = new View(context) {
                @Override protected void onAttachedToWindow() {
                    super.onAttachedToWindow();
                    // Each attach posts show then close type 1; the SDK's splash closes on skip or
                    // countdown, not right after showing.
                    if (listener != null) TTAdSdk.post(() -> { listener.onSplashAdShow(CSJSplashAd.this); listener.onSplashAdClose(CSJSplashAd.this, 1); });
                }
            };
        }
        return view;
    }
    public MediationBaseManager getMediationManager() { return new MediationBaseManager(); }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
