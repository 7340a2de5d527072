// Stand-in for the Alipay mRPC client's request serializer base (the SDK can't be had here).
package com.alipay.android.phone.mrpc.core.a;

public abstract class b {
    public String a;
    public Object b;

    public b(String operationType, Object params) {
        this.a = operationType;
        this.b = params;
    }

    public abstract void a(Object extParams);

    public abstract byte[] a();
}
