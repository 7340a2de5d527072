// Stand-in for the download library's AIDL interface to the independent download process (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;

public interface DownloadProcessInterface extends IInterface {
    String DESCRIPTOR = DownloadProcessInterface.class.getName();

    void submitTask(DownloadInfo info) throws RemoteException;

    void setValue(int value) throws RemoteException;

    /** Process side: runs submitted tasks through the local service delegate. */
    abstract class Stub extends Binder implements DownloadProcessInterface {
        public Stub() { attachInterface(this, DESCRIPTOR); }

        public static DownloadProcessInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadProcessInterface) return (DownloadProcessInterface) local;
            return new Proxy(binder);
        }

        public IBinder asBinder() { return this; }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) submitTask(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            else if (code == 2) setValue(data.readInt());
            else return super.onTransact(code, data, reply, flags);
            if (reply != null) reply.writeNoException();
            return true;
        }
    }

    class Proxy implements DownloadProcessInterface {
        private final IBinder remote;

        Proxy(IBinder remote) { this.remote = remote; }

        public IBinder asBinder() { return remote; }

        public void submitTask(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(info != null ? 1 : 0);
                if (info != null) info.writeToParcel(data, 0);
                remote.transact(1, data, reply, 0);
                reply.readException();
            } finally { data.recycle(); reply.recycle(); }
        }

        public void setValue(int value) throws RemoteException {
            Parcel data = Parcel.obtain(), reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(value);
                remote.transact(2, data, reply, 0);
                reply.readException();
            } finally { data.recycle(); reply.recycle(); }
        }
    }

    /** The binder the download service hands out: submitted records run as tasks of the local delegate. */
    class LocalStub extends Stub {
        public void submitTask(DownloadInfo info) {
            if (info != null) DownloaderRegistry.getServiceDelegate().dispatchTask(new DownloadTask(info));
        }

        public void setValue(int value) { DownloaderRegistry.getServiceDelegate().setLogLevel(value); }
    }
}
