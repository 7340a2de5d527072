/*
 * Delivers a download's outcome across processes through Binder: its DownloadInfo, an optional
 * BaseException and an int. asInterface returns the local stub in-process or wraps a remote binder
 * in the proxy. The proxy flattens the three arguments into transaction 1, putting a presence flag
 * before each object, and then waits for the reply so that remote exceptions reach the caller. The
 * stub's onTransact reads the arguments back in the same order and calls notifyDownloadResult.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface IDownloadResultListener extends IInterface{
    void notifyDownloadResult(DownloadInfo downloadInfo, BaseException baseException, int i3) throws RemoteException;

    public static abstract class DownloadResultListenerStub extends Binder implements IDownloadResultListener {

        public static class DownloadResultListenerProxy implements IDownloadResultListener {
            /**
             * Fallback shared by every proxy and consulted only when transact returns false; it is
             * null unless other code assigns it.
             */
            public static IDownloadResultListener defaultImpl;
            public IBinder remote;

            public DownloadResultListenerProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void notifyDownloadResult(DownloadInfo downloadInfo, BaseException baseException, int i3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    // Each object is preceded by 1 when present and 0 when null, so the reader
                    // knows whether a body follows; a null argument arrives as null on the other
                    // side.
                    if (downloadInfo != null) {
                        obtain.writeInt(1);
                        downloadInfo.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (baseException != null) {
                        obtain.writeInt(1);
                        baseException.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // The int goes last, and the stub reads it only after both optional objects.
                    obtain.writeInt(i3);
                    // When transact returns true, or returns false with no fallback set,
                    // readException rethrows whatever the stub recorded. Only a false return with
                    // a fallback set passes the same three arguments to that fallback.
                    if (this.remote.transact(1, obtain, obtain2, 0) || getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        getDefaultImpl().notifyDownloadResult(downloadInfo, baseException, i3);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public DownloadResultListenerStub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        public static IDownloadResultListener getDefaultImpl() {
            return DownloadResultListenerProxy.defaultImpl;
        }

        public static IDownloadResultListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A same-process stub is returned directly, while anything else is wrapped in a new
            // proxy around the binder.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadResultListener)) {
                return new DownloadResultListenerProxy(iBinder);
            }
            return (IDownloadResultListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i3, Parcel parcel, Parcel parcel2, int i4) throws RemoteException {
            String decode = StringDecoder.decode("");
            if (i3 == 1) {
                // Throws SecurityException when the incoming token does not match this stub's
                // descriptor.
                parcel.enforceInterface(decode);
                // Java evaluates arguments left to right, so the reads follow the proxy's write
                // order: flag and DownloadInfo, flag and BaseException, then the int. Reordering
                // these expressions would misread the parcel.
                notifyDownloadResult(parcel.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? BaseException.CREATOR.createFromParcel(parcel) : null, parcel.readInt());
                // The reply carries nothing but this header, which is all the proxy reads.
                parcel2.writeNoException();
                return true;
            } else if (i3 != 1598968902) {
                return super.onTransact(i3, parcel, parcel2, i4);
            } else {
                parcel2.writeString(decode);
                return true;
            }
        }
    }
}
