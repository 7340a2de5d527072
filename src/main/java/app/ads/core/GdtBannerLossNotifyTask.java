/*
 * Runnable that tells the banner's view it lost the bid, passing the stored loss reason as the
 * second argument of sendLossNotification.
 */
package app.ads.core;

public class GdtBannerLossNotifyTask implements Runnable {

    public final BannerContainer owner;
    public final int lossReason;

    public GdtBannerLossNotifyTask(BannerContainer bannerAdLayout, int lossReason) {
        this.owner = bannerAdLayout;
        this.lossReason = lossReason;
    }

    @Override
    public void run() {
        owner.bannerView.sendLossNotification(0, lossReason, null);
    }
}
