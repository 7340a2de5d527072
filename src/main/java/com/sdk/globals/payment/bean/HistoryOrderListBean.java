package com.sdk.globals.payment.bean;

import java.util.ArrayList;

/** The user's paid orders, as kept in cloud storage under the user id. */
public class HistoryOrderListBean {
    public ArrayList<HistoryOrderDetailBean> list;

    public ArrayList<HistoryOrderDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<HistoryOrderDetailBean> list) {
        this.list = list;
    }

    /** One order: plan (1 lifetime, 2 year, 3 month), time, pay way (1 WeChat, 2 Alipay), coupon, order id, amount. */
    public static class HistoryOrderDetailBean {
        public int vipType;
        public long payTime;
        public int payWay;
        public float savePrice;
        public String orderId;
        public float payPrice;

        public HistoryOrderDetailBean(int vipType, long payTime, int payWay, float savePrice, String orderId, float payPrice) {
            this.vipType = vipType;
            this.payTime = payTime;
            this.payWay = payWay;
            this.savePrice = savePrice;
            this.orderId = orderId;
            this.payPrice = payPrice;
        }
    }
}
