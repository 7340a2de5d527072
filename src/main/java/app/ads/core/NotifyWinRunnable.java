/*
 * A Runnable that sends the session's interstitial ad a win notification, passing the value of
 * getCpm() cast to int.
 */
package app.ads.core;

public class NotifyWinRunnable implements Runnable {
  @Override
  public void run() {
    ad.interstitialAd.sendWinNotification((int) ad.getCpm());
  }

  public final BiddingSession ad;

  public NotifyWinRunnable(BiddingSession ad0) {
    this.ad = ad0;
  }
}
