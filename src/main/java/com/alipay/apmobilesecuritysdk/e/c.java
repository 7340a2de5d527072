package com.alipay.apmobilesecuritysdk.e;

/** A stored token record: token, device-data digest, time, app id and channel. */
public class c {
    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;

    public c(String a, String b, String c, String d, String e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
