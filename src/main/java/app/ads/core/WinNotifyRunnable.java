package app.ads.core;

public class WinNotifyRunnable implements Runnable{
    public final AdBidHolder.BidInfo bidInfo;


    public WinNotifyRunnable(AdBidHolder.BidInfo bidInfo) {
        this.bidInfo = bidInfo;
    }


    @Override
    public void run() {
        bidInfo.biddingAd.sendWinNotification((int) bidInfo.getCpm());
    }
}
