/*
 * Binder interface for sending two maps across processes in one call, written in the usual AIDL
 * stub and proxy shape. asInterface gives the local Stub when the binder lives in this process,
 * otherwise a Proxy2 that writes the interface token and both maps into a parcel under transaction
 * code 1. Stub.onTransact reads the token and the two maps back in the same order and passes them
 * to the implementing sendMaps.
 */
package com.ss.android.socialbase.downloader.database;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface RemoteMapService extends IInterface {
    void sendMaps(Map map, Map map2) throws RemoteException;

    public static abstract class Stub extends Binder implements RemoteMapService {

        public static class Proxy2 implements RemoteMapService {
            /**
             * Fallback used by the proxy when the remote side does not handle the transaction;
             * Stub.getDefaultImpl reads it.
             */
            public static RemoteMapService defaultImpl;
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void sendMaps(Map map, Map map2) throws RemoteException {
                // Request and reply parcels come from the pool and go back in the finally block on
                // every path.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    obtain.writeMap(map);
                    obtain.writeMap(map2);
                    // With flags 0 the call waits for the reply. If transact reports the code
                    // unhandled and a default implementation exists, the call goes to it locally;
                    // otherwise readException rethrows any exception the remote side wrote.
                    if (this.remote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                        return;
                    }
                    Stub.getDefaultImpl().sendMaps(map, map2);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public Stub() {
            attachInterface(this, StringDecoder.decode(""));}

        public static RemoteMapService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            // Returns the local object only when it implements this interface, so same-process
            // callers skip parceling.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteMapService)) ? new Proxy2(iBinder) : (RemoteMapService) queryLocalInterface;
        }

        public static RemoteMapService getDefaultImpl() {
            return Proxy2.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (i != 1) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor
                // string.
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString(descriptor);
                return true;
            }
            // Rejects parcels whose interface token does not match the descriptor.
            parcel.enforceInterface(descriptor);
            // Maps are read with this class's loader so their values can be unparceled; the read
            // order matches the proxy's write order.
            ClassLoader classLoader = getClass().getClassLoader();
            sendMaps(parcel.readHashMap(classLoader), parcel.readHashMap(classLoader));
            parcel2.writeNoException();
            return true;
        }
    }
}
