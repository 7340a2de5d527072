package app.ads.core;

/**
 * 发送竞价失败通知
 */
public class LossNotifyTask4 implements Runnable {
    public final AdBidHolder bidHolder;
    public final int reason;

    public LossNotifyTask4(AdBidHolder adBidHolder, int reason) {
        this.bidHolder = adBidHolder;
        this.reason = reason;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.bidHolder.ad.sendLossNotification(0, this.reason, null);
    }
}
