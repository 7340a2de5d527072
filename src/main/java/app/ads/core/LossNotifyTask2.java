package app.ads.core;

public class LossNotifyTask2 implements Runnable {

    public final BannerAdListener.BannerContainer owner;
    public final int lossReason;

    public LossNotifyTask2(BannerAdListener.BannerContainer bannerAdLayout, int lossReason) {
        this.owner = bannerAdLayout;
        this.lossReason = lossReason;
    }

    @Override
    public void run() {
        owner.notifier.sendLossNotification(0, lossReason, null);
    }
}
