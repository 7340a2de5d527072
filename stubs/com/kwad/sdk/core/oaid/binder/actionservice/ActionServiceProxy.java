// Stand-in for the Kuaishou SDK's client of a phone maker's id service (see BinderProxy).
package com.kwad.sdk.core.oaid.binder.actionservice;

import com.kwad.sdk.core.oaid.binder.BinderProxy;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ActionServiceProxy extends BinderProxy {
    public ActionServiceProxy(IBinder binder) {
        super(binder);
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
