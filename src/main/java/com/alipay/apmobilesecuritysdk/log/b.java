package com.alipay.apmobilesecuritysdk.log;

/** The token code's log session, started before each token request. */
public class b {
    public final long startTime = System.currentTimeMillis();
}
