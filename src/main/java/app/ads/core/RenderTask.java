package app.ads.core;

import com.qq.e.ads.nativ.NativeExpressADView;

public class RenderTask implements Runnable {

    public final AdBidHolder.NativeAdHolder holder;

    public RenderTask(AdBidHolder.NativeAdHolder holder) {

        this.holder = holder;
    }

    @Override
    public void run() {

        NativeExpressADView v = holder.expressAdView;
        if (v != null) {
            v.render();
        }
    }
}
