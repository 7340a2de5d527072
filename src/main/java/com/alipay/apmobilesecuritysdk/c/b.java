package com.alipay.apmobilesecuritysdk.c;

import app.ads.core.StringDecoder;

/** Where the token code reports. */
public final class b {
    public static String c() {
        return StringDecoder.decode("");
    }
}
