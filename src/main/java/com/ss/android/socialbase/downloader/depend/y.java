/*
 * Binder contract with three calls: code 1 sends an int, a DownloadInfo and two strings with no
 * result; code 2 sends a boolean and gets a boolean; code 3 sends nothing and gets a string. Proxy
 * a_2 writes each call into a parcel, and the abstract receiver a reads the fields back in the
 * same order in onTransact and calls its own overload of a. y.a.a(IBinder) picks the in-process
 * object when one is attached under the descriptor and a proxy otherwise. An unhandled code lets
 * the proxy hand the call to a static fallback.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface y extends IInterface {
    String a() throws RemoteException;

    void a(int value, DownloadInfo downloadInfo, String first, String second) throws RemoteException;

    boolean a(boolean flag) throws RemoteException;

    abstract class a extends Binder implements y {

        public static class a_2 implements y {
            // Local fallback used when the remote binder does not handle a transaction
            public static y a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public void a(int value, DownloadInfo downloadInfo, String first, String second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    data.writeInt(value);
                    // A flag int tells the receiver whether a parceled DownloadInfo follows; 0
                    // means null and nothing else is written for it.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The strings follow the object, so the receiver must finish reading the
                    // DownloadInfo before it can reach them.
                    data.writeString(first);
                    data.writeString(second);
                    // Only an unhandled transaction with a fallback set goes to the fallback;
                    // otherwise readException rethrows whatever the receiver recorded.
                    if (this.b.transact(1, data, reply, 0) || y.a.b() == null) {
                        reply.readException();
                    } else {
                        y.a.b().a(value, downloadInfo, first, second);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean a(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // Booleans travel as ints, 1 for true and 0 for false; the receiver treats any
                    // nonzero int as true.
                    data.writeInt(flag ? 1 : 0);
                    if (this.b.transact(2, data, reply, 0) || y.a.b() == null) {
                        reply.readException();
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return y.a.b().a(flag);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String a() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if (this.b.transact(3, data, reply, 0) || y.a.b() == null) {
                        reply.readException();
                        // readString returns null when the receiver wrote null.
                        return reply.readString();
                    }
                    return y.a.b().a();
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

        public static y a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof y)) {
                return new a_2(iBinder);
            }
            return (y) queryLocalInterface;
        }

        public static y b() {
            return a_2.a_4;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (code == 1) {
                data.enforceInterface(descriptor);
                // Arguments are read left to right: the int value, then the presence flag and
                // object, then the two strings, matching the proxy's write order.
                a(data.readInt(), data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readString(), data.readString());
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(descriptor);
                boolean result = a(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            } else if (code == 3) {
                data.enforceInterface(descriptor);
                // The returned string may be null; writeString carries null through and the
                // proxy's readString gives it back as null.
                String name = a();
                reply.writeNoException();
                reply.writeString(name);
                return true;
            } else if (code != 1598968902) {
                // Unknown codes go to Binder, which returns false for them and so lets the
                // caller's proxy use its fallback.
                return super.onTransact(code, data, reply, flags);
            } else {
                // IBinder.INTERFACE_TRANSACTION: answer with the interface descriptor
                reply.writeString(descriptor);
                return true;
            }
        }
    }
}
