package com.alipay.apmobilesecuritysdk.b;

/** The SDK's environment setting (0 = online), shared by the token code. */
public final class a {
    public static final a instance = new a();
    public int environment = 0;

    public static a a() {
        return instance;
    }

    public int b() {
        return environment;
    }
}
