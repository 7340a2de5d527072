/*
 * Binder contract for a single call, code 1, that hands over a t callback and returns a boolean,
 * with receiver a and proxy a_2. The proxy sends the callback's binder; the receiver rebuilds a t
 * from it with t.a.a and passes it to its own a, so the callee can later call the t methods back
 * across processes.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface u extends IInterface {
    boolean a(t callback) throws RemoteException;

    abstract class a extends Binder implements u {

        public static class a_2 implements u {
            // Local fallback used when the remote binder does not handle a transaction
            public static u a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public boolean a(t callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Null is written as a null binder, and t.a.a turns it back into null on the
                    // receiving side.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // The fallback receives the original callback object, and runs only when
                    // transact returns false while a fallback is set.
                    if (this.b.transact(1, data, reply, 0) || u.a.a() == null) {
                        reply.readException();
                        // Read only after readException has confirmed the receiver wrote no
                        // exception.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return u.a.a().a(callback);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public a() {
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * Returns the proxy's static fallback, which the proxy checks after each unhandled
         * transaction.
         */
        public static u a() {
            return a_2.a_4;
        }

        public static u a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof u)) {
                return new a_2(iBinder);
            }
            return (u) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (code != 1) {
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                // IBinder.INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(descriptor);
                return true;
            }
            data.enforceInterface(descriptor);
            // The result is written after the no-exception marker so the proxy can read them in
            // that order.
            boolean result = a(t.a.a(data.readStrongBinder()));
            reply.writeNoException();
            reply.writeInt(result ? 1 : 0);
            return true;
        }
    }
}
