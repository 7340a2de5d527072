/*
 * Sends the splash ad a win notification with the container's CPM; the cast to int drops any
 * fraction.
 */
package app.ads.core;

public class WinNotifyTask implements Runnable {
  public final AdContainerHandler ad;

  @Override
  public void run() {
    ad.splashAd.sendWinNotification((int)ad.getCpm());
  }

  public WinNotifyTask(AdContainerHandler ad) {
    this.ad = ad;
  }
}
