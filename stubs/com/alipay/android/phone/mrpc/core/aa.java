// Stand-in for the Alipay mRPC client's call settings (the SDK can't be had here).
package com.alipay.android.phone.mrpc.core;

public class aa {
    public String url;

    public void a(String url) {
        this.url = url;
    }
}
