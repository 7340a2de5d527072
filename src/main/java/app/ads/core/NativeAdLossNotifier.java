/*
 * Runnable that, when run, reports a lost bid on the GdtUnifiedNativeAd's loaded ad: 0 as the
 * first argument, the stored reason, and null.
 */
package app.ads.core;

/**
 * 发送竞价失败通知
 */
public class NativeAdLossNotifier implements Runnable {
    public final GdtUnifiedNativeAd bidHolder;
    public final int reason;

    public NativeAdLossNotifier(GdtUnifiedNativeAd adBidHolder, int reason) {
        this.bidHolder = adBidHolder;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.bidHolder.loadedAd.sendLossNotification(0, this.reason, null);
    }
}
