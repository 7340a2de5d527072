/*
 * Binder contract for one call taking two longs and an o callback and returning a boolean, with
 * receiver a and proxy a_2. The proxy flattens the callback to its binder; on the receiving side
 * o.a.a turns that binder back into a local o or an o proxy, so the callee can call back across
 * the process boundary. The call uses transaction code 1.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface p extends IInterface {
    boolean a(long first, long second, o callback) throws RemoteException;

    abstract class a extends Binder implements p {

        public static class a_2 implements p {
            // Local fallback used when the remote binder does not handle a transaction
            public static p a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public boolean a(long first, long second, o callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeLong(first);
                    data.writeLong(second);
                    // A null callback is sent as a null binder and arrives as null, because o.a.a
                    // returns null for it.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // When the remote binder leaves the code unhandled and a fallback is set, the
                    // fallback gets the original arguments, callback object included; otherwise
                    // the reply supplies any remote exception and then the result.
                    if (this.b.transact(1, data, reply, 0) || p.a.a() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return p.a.a().a(first, second, callback);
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

        public static p a() {
            return a_2.a_4;
        }

        public static p a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof p)) {
                return new a_2(iBinder);
            }
            return (p) queryLocalInterface;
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
            // Java evaluates arguments left to right, so the reads consume the two longs and then
            // the binder in the order the proxy wrote them.
            boolean result = a(data.readLong(), data.readLong(), o.a.a(data.readStrongBinder()));
            reply.writeNoException();
            // Written as 1 or 0 after the no-exception marker, which is the order the proxy reads
            // them.
            reply.writeInt(result ? 1 : 0);
            return true;
        }
    }
}
