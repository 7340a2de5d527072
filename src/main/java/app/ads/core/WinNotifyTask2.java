package app.ads.core;

/**
 * WinNotifyTask - 竞胜通知任务
 * 
 * 以获胜价格向出价方发送竞胜通知。
 */
public class WinNotifyTask2 implements Runnable {

  
  
  public final AdBidHolder.BannerContainer winInfo;
  

  public WinNotifyTask2(AdBidHolder.BannerContainer winInfo) {
    this.winInfo = winInfo;
  }

  /**
   * 执行竞胜通知任务
   */
  @Override
  public void run() {
    AdBidHolder.BannerContainer winInfo = this.winInfo;
    AdBidder2 bidder = winInfo.bidder;
    bidder.sendWinNotification((int) winInfo.getCpm());
  }
}
