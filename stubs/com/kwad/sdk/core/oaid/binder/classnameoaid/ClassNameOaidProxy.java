// Stand-in for the Kuaishou SDK's client of a phone maker's id service (see BinderProxy).
package com.kwad.sdk.core.oaid.binder.classnameoaid;

import com.kwad.sdk.core.oaid.binder.BinderProxy;

import android.os.IBinder;
import android.os.RemoteException;

public final class ClassNameOaidProxy extends BinderProxy {
    public ClassNameOaidProxy(IBinder binder) {
        super(binder);
    }

    public String getOaid() throws RemoteException {
        return callString(1);
    }
}
