package com.qq.e.ads.nativ;

// Stand-in for GDT self-rendered ad data (com.qq.e.ads.nativ.NativeUnifiedADData); binding to views reports exposure.
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.AdData;
import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData extends LiteAbstractAD implements AdData {
    private NativeADEventListener eventListener;
    public String getTitle() { return ""; }
    public String getDesc() { return ""; }
    public String getIconUrl() { return ""; }
    public String getImgUrl() { return ""; }
    public List<String> getImgList() { return Collections.emptyList(); }
    public int getPictureWidth() { return 0; }
    public int getPictureHeight() { return 0; }
    public String getCTAText() { return ""; }
    public int getAppScore() { return 0; }
    public int getAppStatus() { return 0; }
    public int getAdPatternType() { return 1; }
    public boolean isAppAd() { return false; }
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() { return new NativeUnifiedADAppMiitInfo(); }
    public void setNativeAdEventListener(NativeADEventListener l) { eventListener = l; }
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        bindAdToView(context, container, params, clickViews, null);
    }
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews) {
        // Reports exposure at bind time and wires no click views, unlike the SDK, which reports
        // exposure once the ad is shown and clicks on the given views; a listener set after
        // binding gets nothing.
        if (eventListener != null) post(() -> eventListener.onADExposed());
    }
    public void bindCTAViews(List<View> views) { }
    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener l) { }
    public void destroy() { }
    public void resume() { }
    public void pauseVideo() { }
    public void pauseAppDownload() { }
    public void resumeAppDownload() { }
    public void negativeFeedback() { }
}
