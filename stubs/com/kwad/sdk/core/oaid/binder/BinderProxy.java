// Stand-in for the Kuaishou SDK's clients of the phone makers' id services: calls a bound service through its
// binder (one transaction per method, answer read from the reply parcel). Each service's client extends it.
package com.kwad.sdk.core.oaid.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy {
    public final IBinder binder;

    protected BinderProxy(IBinder binder) {
        this.binder = binder;
    }

    protected Parcel call(int code, String... args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            for (String arg : args) {
                data.writeString(arg);
            }
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    protected String callString(int code, String... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }
}
