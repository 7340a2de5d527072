// Stand-in for the Kuaishou SDK's client of a phone maker's id service (see BinderProxy).
package com.kwad.sdk.core.oaid.binder.classnameid;

import com.kwad.sdk.core.oaid.binder.BinderProxy;

import android.os.IBinder;
import android.os.RemoteException;

public final class ClassNameIdProxy extends BinderProxy {
    public ClassNameIdProxy(IBinder binder) {
        super(binder);
    }

    public String getID() throws RemoteException {
        return callString(1);
    }
}
