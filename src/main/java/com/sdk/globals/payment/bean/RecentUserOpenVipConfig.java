package com.sdk.globals.payment.bean;

import java.util.ArrayList;

/** Lines of the pay page's "recently opened VIP" carousel. */
public class RecentUserOpenVipConfig {
    public ArrayList<String> list;

    public ArrayList<String> getList() {
        return list;
    }
}
