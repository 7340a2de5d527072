package com.sdk.globals.payment.bean;

/** The order server's WeChat pay data, handed to WeChat as a PayReq. */
public class PaymentResponse {
    public String appid, partnerid, prepayid, packageInfo, noncestr, timestamp, sign;

    public String getAppid() { return appid; }

    public String getPartnerid() { return partnerid; }

    public String getPrepayid() { return prepayid; }

    public String getPackageInfo() { return packageInfo; }

    public String getNoncestr() { return noncestr; }

    public String getTimestamp() { return timestamp; }

    public String getSign() { return sign; }
}
