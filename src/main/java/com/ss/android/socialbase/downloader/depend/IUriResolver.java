/*
 * Lets one process ask another to turn two strings into a Uri over Binder. asInterface returns the
 * local stub in-process or a proxy around a remote binder. The proxy writes both strings into
 * transaction 1 and reads back an optional Uri. The stub's onTransact reads the strings in the
 * same order and calls resolveUri. It then writes either a 0 flag, or a 1 flag followed by the
 * Uri.
 */
package com.ss.android.socialbase.downloader.depend;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUriResolver extends IInterface {
    Uri resolveUri(String uri, String scheme) throws RemoteException;

    public static abstract class UriResolverStub extends Binder implements IUriResolver {

        public static class UriResolverProxy implements IUriResolver {
            /**
             * Fallback shared by all proxies, used only when transact returns false; it remains
             * null unless other code sets it.
             */
            public static IUriResolver defaultImpl;
            public IBinder remote;

            public UriResolverProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Uri resolveUri(String str, String str2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(StringDecoder.decode(""));
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    // A false return with a fallback set sends both strings to the fallback and
                    // returns its Uri without reading the reply; otherwise the reply is read
                    // below.
                    if (!this.remote.transact(1, obtain, obtain2, 0) && getDefaultImpl() != null) {
                        return getDefaultImpl().resolveUri(str, str2);
                    }
                    // Rethrows an exception recorded by the stub before the flag is read.
                    obtain2.readException();
                    // A 0 flag means the stub's resolveUri returned null, so null is returned here
                    // as well.
                    if (obtain2.readInt() != 0) {
                        return Uri.CREATOR.createFromParcel(obtain2);
                    }
                    return null;
                } finally {
                    // Both pooled parcels are recycled on every path, including the fallback and
                    // null returns.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

        public UriResolverStub() {
            attachInterface(this, StringDecoder.decode(""));
        }

        public static IUriResolver getDefaultImpl() {
            return UriResolverProxy.defaultImpl;
        }

        public static IUriResolver asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(StringDecoder.decode(""));
            // A missing or differently typed local object gives a new proxy; a same-process stub
            // is returned as is.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IUriResolver)) {
                return new UriResolverProxy(iBinder);
            }
            return (IUriResolver) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String decode = StringDecoder.decode("");
            if (i == 1) {
                // Throws SecurityException when the caller's token does not match this stub's
                // descriptor.
                parcel.enforceInterface(decode);
                // The two readString calls run left to right, matching the proxy's order of the
                // first string, then the second.
                Uri resolveUri = resolveUri(parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                if (resolveUri != null) {
                    parcel2.writeInt(1);
                    // The flag passed to writeToParcel marks the Uri as a return value, and it
                    // follows the 1 that the proxy checks first.
                    resolveUri.writeToParcel(parcel2, 1);
                } else {
                    parcel2.writeInt(0);
                }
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
