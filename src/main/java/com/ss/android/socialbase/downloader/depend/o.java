/*
 * Declares a one-call binder callback with no arguments and no result, split into a receiving
 * class a and a sending proxy a_2. a.a(IBinder) returns the in-process object when one is
 * attached, otherwise a proxy, and p uses it to rebuild its callback argument on the receiving
 * side. The call travels as transaction code 1.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface o extends IInterface {
    void a() throws RemoteException;

    abstract class a extends Binder implements o {

        public static class a_2 implements o {
            // Local fallback used when the remote binder does not handle a transaction
            public static o a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public void a() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Only when the remote binder reports the code as unhandled and a fallback
                    // exists is the fallback called; otherwise the reply is checked for a remote
                    // exception, which is all a void call returns.
                    if (this.b.transact(1, data, reply, 0) || o.a.b() == null) {
                        reply.readException();
                    } else {
                        o.a.b().a();
                    }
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
            // Attaching under the descriptor is what lets queryLocalInterface return this object
            // to callers in the same process.
            attachInterface(this, StringDecoder.decode(""));
        }

        /**
         * A null binder gives null, so a null callback sent through a parcel stays null after
         * decoding.
         */
        public static o a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof o)) {
                return new a_2(iBinder);
            }
            return (o) queryLocalInterface;
        }

        public static o b() {
            return a_2.a_4;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (code == 1) {
                data.enforceInterface(descriptor);
                a();
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // IBinder.INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(descriptor);
                return true;
            }
        }
    }
}
