// Stand-in for the download library's market-service client (ad SDK download library, not on Maven Central),
// written from its caller (downloadlib.g.h): binds to the app market's service (its action and package are hidden
// strings), sends it a record as a binder transaction, and unbinds.
package com.ss.android.downloadlib.a.a;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import app.ads.core.StringDecoder;

public class a {
    private static final a INSTANCE = new a();
    private final Object lock = new Object();
    private Context context;
    private boolean bound;
    private volatile IBinder service;

    /** Hears whether a record reached the market's service. */
    public interface Callback {
        void onSent(boolean sent);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (lock) {
                service = binder;
                lock.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    public static a a() {
        return INSTANCE;
    }

    /** Binds to the market's service; with wait (off the main thread) until it connects or three seconds pass. */
    public void a(Context context, boolean wait) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setPackage(StringDecoder.decode(""));
        bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (bound && wait) {
            synchronized (lock) {
                try {
                    if (service == null) {
                        lock.wait(3000);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** Sends the record to the bound service (nothing is sent while none is bound). */
    public void a(b record, Callback callback) {
        boolean sent = false;
        IBinder binder = service;
        if (binder != null && record != null) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(record.a);
                data.writeInt(record.b);
                data.writeString(record.c);
                sent = binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            } catch (Exception e) {
                sent = false;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
        if (callback != null) {
            callback.onSent(sent);
        }
    }

    /** Unbinds from the market's service. */
    public void b() {
        if (bound && context != null) {
            context.unbindService(connection);
        }
        bound = false;
        service = null;
    }
}
