// Stand-in for the Kuaishou SDK's client of a phone maker's id service: calls the bound service through its
// binder (one transaction per method, answer read from the reply parcel).
package com.kwad.sdk.core.oaid.binder.actionservice;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ActionServiceProxy {
    public final IBinder binder;

    public ActionServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    private Parcel call(int code, String... args) throws RemoteException {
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

    private String callString(int code, String... args) throws RemoteException {
        Parcel reply = call(code, args);
        try {
            return reply.readString();
        } finally {
            reply.recycle();
        }
    }

    public String getOaid() throws RemoteException {
        return callString(1);
    }

    public boolean getOaidState() throws RemoteException {
        Parcel reply = call(2);
        try {
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
        }
    }
}
