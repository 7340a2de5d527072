package com.alipay.apmobilesecuritysdk.e;

/** A stored device token: the token, its device-data digest and its time. */
public class b {
    public final String a;
    public final String b;
    public final String c;

    public b(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
