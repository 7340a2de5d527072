/*
 * Carries a DownloadInfo across a binder boundary in both directions: proxy a_2 writes calls into
 * parcels and sends them, and the abstract receiver a reads them back in onTransact and calls its
 * own a or b. Callers obtain an l through a.a(IBinder), which prefers an object already in the
 * same process and otherwise wraps the binder in a_2. Method a travels as code 1 and b as code 2,
 * and both ends must use the same interface token for the call to be accepted.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface l extends IInterface {
    boolean b(DownloadInfo downloadInfo) throws RemoteException;

    void a(DownloadInfo downloadInfo) throws RemoteException;

    abstract class a extends Binder implements l {

        public static class a_2 implements l {
            // Local fallback used when the remote binder does not handle a transaction
            public static l a_4;
            public IBinder b;

            public a_2(IBinder iBinder) {
                this.b = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.b;
            }

            @Override
            public void a(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // onTransact checks this token with enforceInterface, which throws a
                    // SecurityException when it does not match.
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    // A flag int precedes the object: 1 followed by its parcel form, or 0 for
                    // null, which the receiver reads back to rebuild the same null or a new
                    // DownloadInfo from CREATOR.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The fallback is called only when transact returns false and a fallback is
                    // set; otherwise any exception the remote side wrote into the reply is
                    // rethrown here.
                    if (this.b.transact(1, data, reply, 0) || l.a.a() == null) {
                        reply.readException();
                    } else {
                        l.a.a().a(downloadInfo);
                    }
                } finally {
                    // Parcels come from a shared pool, so both are recycled even if transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean b(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result = false;
                try {
                    data.writeInterfaceToken(StringDecoder.decode(""));
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.b.transact(2, data, reply, 0) || l.a.a() == null) {
                        reply.readException();
                        // The receiver writes 1 or 0, so any nonzero int counts as true.
                        if (reply.readInt() != 0) {
                            result = true;
                        }
                        return result;
                    }
                    return l.a.a().b(downloadInfo);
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
         * Returns null for null, the local object when one implementing l is attached under the
         * descriptor, and a new proxy otherwise.
         */
        public static l a(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof l)) {
                return new a_2(iBinder);
            }
            return (l) queryLocalInterface;
        }

        public static l a() {
            return a_2.a_4;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = StringDecoder.decode("");
            if (code != 1) {
                if (code == 2) {
                    data.enforceInterface(descriptor);
                    boolean result = b(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    reply.writeInt(result ? 1 : 0);
                    return true;
                } else if (code != 1598968902) {
                    // Binder handles the system codes and returns false for others, which is what
                    // lets a caller's proxy fall back.
                    return super.onTransact(code, data, reply, flags);
                } else {
                    // IBinder.INTERFACE_TRANSACTION: answer with the interface descriptor
                    reply.writeString(descriptor);
                    return true;
                }
            } else {
                data.enforceInterface(descriptor);
                a(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
        }
    }
}
