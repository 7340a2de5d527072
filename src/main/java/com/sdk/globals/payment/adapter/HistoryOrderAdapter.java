package com.sdk.globals.payment.adapter;

import app.ads.core.DateFormatter;

import com.sdk.globals.payment.bean.HistoryOrderListBean;

import java.util.List;

/** The pay history list: order id, time, plan and amount of each order. */
public class HistoryOrderAdapter extends SimpleTextAdapter<HistoryOrderListBean.HistoryOrderDetailBean> {
    public HistoryOrderAdapter(List<HistoryOrderListBean.HistoryOrderDetailBean> data) {
        super(data);
    }

    @Override
    public CharSequence textOf(HistoryOrderListBean.HistoryOrderDetailBean item) {
        return item.orderId + "\n" + DateFormatter.format(item.payTime) + "  " + item.vipType + "  " + item.payPrice;
    }
}
