/*
 * Task that reports a win to the session's interstitial ad, with the CPM cut to an int, e.g. 12.9
 * becomes 12.
 */
package app.ads.core;

public class InterstitialWinNotifier implements Runnable {

    public final BiddingSession info;

    public InterstitialWinNotifier(BiddingSession info) {
        this.info = info;
    }

    @Override
    public void run() {
        info.interstitialAd.sendWinNotification((int) info.getCpm());
    }
}
