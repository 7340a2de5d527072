/*
 * Binds to a service given by both an action and an explicit component, waits up to 3 seconds for
 * the binder and reads an ID through IdServiceProxy. onServiceConnected hands the binder over
 * through a one-slot queue. Every failure returns an empty string.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.binder.idservice.IdServiceProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class IdServiceFetcher {
	/**
	 * Holds at most the one binder from this bind; waiting on it from the main thread would block
	 * the callback that fills it.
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

	public IdServiceFetcher(Context context) {
		mContext = context;
	}

	public final String getOAID() {
		String result = "";
		try {
			Intent intent = new Intent();
			intent.setAction(StringDecoder.decode(""));
			intent.setComponent(new ComponentName(StringDecoder.decode(""),
                    StringDecoder.decode("")));
			// Binding only succeeds if a service matches both the action and the component.
			if (mContext.bindService(intent, serviceConnection,
					Context.BIND_AUTO_CREATE)) {
				try {
					// Null after 3 seconds without a connection; an exception from the proxy then
					// leaves the result empty.
					IBinder service = binderQueue.poll(3, TimeUnit.SECONDS);
					result = new IdServiceProxy(service).getID();
					new StringBuilder(StringDecoder.decode("")).append(result);
				} catch (Exception ignored) {
				} finally {
					mContext.unbindService(serviceConnection);
				}
			}
		} catch (Exception ignored) {
		}
		return result;
	}
}
