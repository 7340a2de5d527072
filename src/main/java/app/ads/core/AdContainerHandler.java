package app.ads.core;

import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

/** The mediation adapter's GDT splash ad: shows it in a container and gives its bid price. */
public class AdContainerHandler {
    public SplashAD splashAd;

    public AdContainerHandler(SplashAD splashAd) {
        this.splashAd = splashAd;
    }

    public double getCpm() {
        return splashAd != null ? splashAd.getECPM() : 0;
    }

    public void attach(ViewGroup container) {
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }
}
