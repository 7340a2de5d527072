package com.sdk.globals.payment.bean;

/** WeChat's access-token answer; its open id names the user. */
public class WxLoginResponse {
    public String openid;

    public String getOpenId() {
        return openid;
    }

    @Override
    public String toString() {
        return String.valueOf(openid);
    }
}
