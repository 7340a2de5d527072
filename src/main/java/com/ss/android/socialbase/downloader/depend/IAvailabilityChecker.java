/*
 * Answers a single yes-or-no question across processes through Binder, with an abstract stub for
 * the serving side and a proxy for callers. A caller gets an IAvailabilityChecker from
 * asInterface. That is the object itself when it lives in the same process, and otherwise a proxy
 * wrapping the binder. The proxy sends transaction 1 with the interface token, and the stub's
 * onTransact checks that token, calls isAvailable and writes the answer back as an int.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAvailabilityChecker extends IInterface {
    boolean isAvailable() throws RemoteException;

    public static abstract class AvailabilityCheckerStub extends Binder implements IAvailabilityChecker {

        public static class AvailabilityCheckerProxy implements IAvailabilityChecker {
            /**
             * Shared by every proxy instance and used only when transact returns false; it stays
             * null unless other code assigns it.
             */
            public static IAvailabilityChecker defaultImpl;
            public IBinder remote;

            public AvailabilityCheckerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                boolean z = false;
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    // A false return from transact means the call was not handled remotely; then a
                    // set fallback supplies the answer and the reply is never read. Without a
                    // fallback the code goes on to read the reply.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().isAvailable();
                    }
                    // Rethrows any exception the stub recorded, before the result int is read,
                    // keeping the read order equal to the stub's write order.
                    obtain2.readException();
                    int readInt = obtain2.readInt();
                    // The stub writes 1 for true and 0 for false; any non-zero value is taken as
                    // true.
                    if (readInt != 0) {
                        z = true;
                    }
                    return z;
                } finally {
                    // Both pooled parcels are recycled on every path, including the early fallback
                    // return.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public AvailabilityCheckerStub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        public static IAvailabilityChecker asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A missing local object, or one of another type, yields a proxy; a same-process stub
            // is returned as is, so its calls skip marshalling.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IAvailabilityChecker)) {
                return new AvailabilityCheckerProxy(iBinder);
            }
            return (IAvailabilityChecker) queryLocalInterface;
        }

        public static IAvailabilityChecker getDefaultImpl() {
            return AvailabilityCheckerProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decode = StringDecoder.decode("");
            if (i == 1) {
                // Throws SecurityException when the caller's token differs from this stub's
                // descriptor.
                parcel.enforceInterface(decode);
                boolean isAvailable = isAvailable();
                parcel2.writeNoException();
                parcel2.writeInt(isAvailable ? 1 : 0);
                return true;
            } else if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel2.writeString(decode);
                return true;
            }
        }
    }
}
