/*
 * Runnable that sends a loss notification for the ad loaded by a GdtUnifiedNativeAd, carrying the
 * stored reason.
 */
package app.ads.core;

public class GdtNativeLossNotifier implements Runnable {

    public final GdtUnifiedNativeAd sender;
    public final int lossReason;

    public GdtNativeLossNotifier(GdtUnifiedNativeAd bidderSender, int reason) {
        this.sender = bidderSender;
        this.lossReason = reason;
    }

    @Override
    public void run() {
        sender.loadedAd.sendLossNotification(0, lossReason, null);
    }
}
