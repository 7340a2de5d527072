/*
 * Runnable that reports a won bid on the GdtUnifiedNativeAd's loaded ad, using its cpm cast to int
 * as the price.
 */
package app.ads.core;

public class NativeAdWinNotifier implements Runnable {

    public final GdtUnifiedNativeAd target;

    public NativeAdWinNotifier(GdtUnifiedNativeAd target) {
        this.target = target;
    }

    @Override
    public void run() {
        GdtUnifiedNativeAd target = this.target;
        // The (int) cast narrows whatever getCpm returns, so a fractional cpm such as 12.9 would
        // go out as 12.
        target.loadedAd.sendWinNotification((int) target.getCpm());
    }

}
