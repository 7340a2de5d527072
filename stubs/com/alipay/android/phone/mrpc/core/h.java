// Stand-in for the Alipay mRPC HTTP client (the SDK can't be had here): every remote call fails with RpcException.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class h implements w {
    public h(Context context) {
    }

    @Override
    public <T> T a(Class<T> service, aa settings) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
            throw new RpcException(7, "mRPC service unavailable");
        }));
    }
}
