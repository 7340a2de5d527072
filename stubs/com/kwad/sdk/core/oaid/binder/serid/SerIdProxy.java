// Stand-in for the Kuaishou SDK's client of a phone maker's id service (see BinderProxy).
package com.kwad.sdk.core.oaid.binder.serid;

import com.kwad.sdk.core.oaid.binder.BinderProxy;

import android.os.IBinder;
import android.os.RemoteException;

public final class SerIdProxy extends BinderProxy {
    public SerIdProxy(IBinder binder) {
        super(binder);
    }

    public String getSerID(String packageName, String signatureHash, String type) throws RemoteException {
        return callString(1, packageName, signatureHash, type);
    }
}
