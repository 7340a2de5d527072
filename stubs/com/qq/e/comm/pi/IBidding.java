package com.qq.e.comm.pi;

// Stand-in for the GDT SDK bidding interface (com.qq.e.comm.pi.IBidding).
public interface IBidding {
    void sendWinNotification(int price);
    void sendLossNotification(int price, int reason, String adnId);
    void setBidECPM(int price);
}
