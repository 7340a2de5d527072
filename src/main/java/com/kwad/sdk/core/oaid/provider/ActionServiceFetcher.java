/*
 * Binds to a service selected by intent action and package, waits for its binder and reads an OAID
 * through ActionServiceProxy. Binding is asynchronous: onServiceConnected puts the binder into a
 * one-slot queue, and getOAID waits on that queue for up to 3 seconds. Any failure yields an empty
 * string.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.binder.actionservice.ActionServiceProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ActionServiceFetcher {
	/**
	 * Hands the single binder from the connection callback to the waiting getOAID call. Because
	 * Android delivers onServiceConnected on the main thread, getOAID must not run there or the
	 * wait always times out.
	 */
	public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(
			1);
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName name,
				IBinder service) {
			try {
				binderQueue.put(service);
			} catch (Exception ignored) {
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
		}
	};
	public Context mContext;

	public ActionServiceFetcher(Context context) {
		mContext = context;
	}

	public final String getOAID() {
		String oaid = "";
		try {
			Intent intent = new Intent(StringDecoder.decode(""));
			intent.setPackage(StringDecoder.decode(""));
			if (mContext.bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE)) {
				try {
					// On timeout poll yields null; if the proxy then throws, the catch leaves oaid
					// empty.
					IBinder service = binderQueue.poll(3, TimeUnit.SECONDS);
					ActionServiceProxy proxy = new ActionServiceProxy(service);
					oaid = proxy.getOaid();
					boolean oaidState = proxy.getOaidState();
					new StringBuilder(StringDecoder.decode("")).append(oaid)
                            .append(StringDecoder.decode(""))
                            .append(oaidState);
				} catch (Exception ignored) {
				} finally {
					// Unbinding in finally releases the binding after success, timeout or error
					// alike.
					mContext.unbindService(serviceConnection);
				}
			}
		} catch (Exception ignored) {
		}
		return oaid;
	}
}
