/*
 * Runnable that sends a loss notification on the bidder's native ad data, with the stored price as
 * the second argument.
 */
package app.ads.core;

public class GdtNativeLossNotifyTask implements Runnable {
    public final int price;
    public final GdtUnifiedNativeAd bidder;

    public GdtNativeLossNotifyTask(GdtUnifiedNativeAd bidder, int price) {
        this.bidder = bidder;
        this.price = price;
    }

    @Override
    public void run() {
        bidder.nativeAdData.sendLossNotification(0, price, null);
    }
}
