package app.ads.core;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationAdLoaderImpl;
import com.qq.e.ads.banner2.UnifiedBannerView;

/** The mediation adapter's GDT banner ad: its view, its bid and the loader and bridge it reports to (see BannerAdListener). */
public class BannerContainer {
    public final MediationAdLoaderImpl bidListener;
    public final Bridge mGMAd;
    public UnifiedBannerView bannerView;
    public boolean notified;
    public double cpm;
    public String cpmLevel;

    public BannerContainer(MediationAdLoaderImpl bidListener) {
        this.bidListener = bidListener;
        this.mGMAd = bidListener.getGMBridge();
    }

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }

    public double getCpm() {
        return cpm;
    }
}
