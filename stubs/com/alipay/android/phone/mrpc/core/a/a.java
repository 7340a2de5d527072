// Stand-in for the Alipay mRPC client's response deserializer base (the SDK can't be had here).
package com.alipay.android.phone.mrpc.core.a;

import java.lang.reflect.Type;

public abstract class a {
    public Type a;
    public byte[] b;

    public a(Type type, byte[] data) {
        this.a = type;
        this.b = data;
    }

    public abstract Object a();
}
