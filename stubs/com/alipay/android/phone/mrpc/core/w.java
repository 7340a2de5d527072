// Stand-in for the Alipay mRPC client interface (the SDK can't be had here).
package com.alipay.android.phone.mrpc.core;

public interface w {
    <T> T a(Class<T> service, aa settings);
}
