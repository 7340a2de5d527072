/*
 * Runnable that, each time it runs, calls sendLossNotification on the owner's interstitial ad with
 * 0, the stored price and null.
 */
package app.ads.core;

public class LossNotifier implements Runnable {
    public final BiddingSession owner;

    public final int price;

    @Override
    public void run() {
        owner.interstitialAd.sendLossNotification(0, price, null);
    }

    public LossNotifier(BiddingSession bidAd, int i) {
        owner = bidAd;
        price = i;
    }
}
