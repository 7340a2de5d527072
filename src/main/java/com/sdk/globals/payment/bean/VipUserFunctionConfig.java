package com.sdk.globals.payment.bean;

import java.util.ArrayList;

/** VIP functions listed on the pay page. */
public class VipUserFunctionConfig {
    public ArrayList<VipFunctionItemBean> list;

    public ArrayList<VipFunctionItemBean> getList() {
        return list;
    }
}
