/*
 * Renders the holder's express ad view when run, reading the field at run time and skipping the
 * call while it is null.
 */
package app.ads.core;

import com.qq.e.ads.nativ.NativeExpressADView;

public class RenderTask implements Runnable {

    public final GdtExpressNativeAd holder;

    public RenderTask(GdtExpressNativeAd holder) {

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
