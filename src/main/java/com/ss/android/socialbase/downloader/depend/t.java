/*
 * Binder contract with two calls: code 1 passes a list of strings and returns nothing, code 2
 * takes no arguments and returns a boolean. Proxy a_2 writes each call into a parcel and sends it
 * through its binder, while the abstract receiver a dispatches incoming codes to its own methods.
 * u accepts a t as a callback and rebuilds it with t.a.a, which gives the local object in the same
 * process and a proxy otherwise.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface t extends IInterface {
    void a(List<String> list) throws RemoteException;

    boolean a() throws RemoteException;

    abstract class a extends Binder implements t {

        public static class a_2 implements t {
            // Local fallback used when the remote binder does not handle a transaction
            public static t a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public void a(List<String> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // writeStringList accepts null, and createStringArrayList on the receiving
                    // side then returns null; otherwise the receiver gets a new list with the same
                    // strings in order.
                    data.writeStringList(list);
                    // The static fallback takes over only when transact returns false and one is
                    // set; otherwise the reply is checked for an exception the receiver recorded.
                    if (this.b.transact(1, data, reply, 0) || t.a.b() == null) {
                        reply.readException();
                    } else {
                        t.a.b().a(list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean a() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if (this.b.transact(2, data, reply, 0) || t.a.b() == null) {
                        reply.readException();
                        // Nonzero means true; the receiver writes 1 or 0.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    // The fallback's answer is returned directly and the reply parcel stays
                    // unread.
                    return t.a.b().a();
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

        public static t a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof t)) {
                return new a_2(iBinder);
            }
            return (t) queryLocalInterface;
        }

        public static t b() {
            return a_2.a_4;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (code == 1) {
                data.enforceInterface(descriptor);
                // createStringArrayList builds a new ArrayList, so changes the receiver makes to
                // it do not reach the caller's list.
                a(data.createStringArrayList());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean result = a();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            } else if (code != 1598968902) {
                // Other codes fall to Binder, whose false return makes the sender's proxy try its
                // fallback.
                return super.onTransact(code, data, reply, flags);
            } else {
                // IBinder.INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(descriptor);
                return true;
            }
        }
    }
}
