/*
 * A Runnable that, when run, casts the bidding session's CPM to int and sends it as a win
 * notification to the session's interstitial ad.
 */
package app.ads.core;

public class WinNotifyTask4 implements Runnable {

    public final BiddingSession ad;

    public WinNotifyTask4(BiddingSession ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.interstitialAd.sendWinNotification((int) ad.getCpm());
    }
}
