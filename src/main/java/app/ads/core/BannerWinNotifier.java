/*
 * Runnable that sends a win notice through the container's banner view, passing the stored CPM
 * truncated to an int; bannerView must already be set.
 */
package app.ads.core;

/**
 * WinNotifyTask - 竞胜通知任务
 * 
 * 以获胜价格向出价方发送竞胜通知。
 */
public class BannerWinNotifier implements Runnable {

  
  
  public final BannerContainer winInfo;
  

  public BannerWinNotifier(BannerContainer winInfo) {
    this.winInfo = winInfo;
  }

  /**
   * 执行竞胜通知任务
   */
  @Override
  public void run() {
    BannerContainer winInfo = this.winInfo;
    com.qq.e.ads.banner2.UnifiedBannerView bidder = winInfo.bannerView;
    bidder.sendWinNotification((int) winInfo.getCpm());
  }
}
