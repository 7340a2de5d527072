/*
 * Sends the loaded ad's win notification, passing its CPM through an int cast.
 */
package app.ads.core;

public class WinNotifyRunnable implements Runnable{
    public final GdtUnifiedNativeAd bidInfo;


    public WinNotifyRunnable(GdtUnifiedNativeAd bidInfo) {
        this.bidInfo = bidInfo;
    }


    @Override
    public void run() {
        bidInfo.loadedAd.sendWinNotification((int) bidInfo.getCpm());
    }
}
