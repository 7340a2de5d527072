package app.ads.core;

/**
 * 竞价失败通知任务。
 */
public class LossNotificationTask implements Runnable {

    /**
     * 保存 BiddingSession 实例。
     */
    public final BiddingSession session;
    /**
     * 竞败通知中上报的价格。
     */
    public final int price;

    /**
     * 初始化逻辑。
     *
     * @param session 竞价会话对象
     * @param price 上报价格
     */
    public LossNotificationTask(final BiddingSession session, final int price) {
        this.session = session;
        this.price = price;
    }

    /**
     * 发送竞败通知。
     */
    @Override
    public void run() {
        session.interstitialAd.sendLossNotification(0, price, null);
    }
}
