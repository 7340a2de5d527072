/*
 * Binds to a service named by explicit package and class, waits up to 3 seconds for its binder,
 * and reads an ID through ClassNameIdProxy. The connection callback passes the binder to getOAID
 * through a one-slot queue. Any failure, including a refused bind, yields an empty string.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.binder.classnameid.ClassNameIdProxy;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ClassNameIdFetcher {
	/**
	 * Capacity one: only the binder from this fetcher's single bind is expected. getOAID must run
	 * off the main thread, where the callback is delivered.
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

	public ClassNameIdFetcher(Context context) {
		mContext = context;
	}

	public final String getOAID() {
		String oaid = "";
		try {
			Intent intent = new Intent();
			intent.setClassName(StringDecoder.decode(""),
                    StringDecoder.decode(""));
			// False means the system found no matching service, so no wait or unbind happens.
			boolean serviceAvailable = mContext.bindService(intent,
					serviceConnection, Context.BIND_AUTO_CREATE);
			if (serviceAvailable) {
				try {
					// A timeout gives null here; any exception from the proxy leaves the result
					// empty.
					IBinder iBinder = binderQueue.poll(3, TimeUnit.SECONDS);
					oaid = new ClassNameIdProxy(iBinder).getID();
					new StringBuilder(StringDecoder.decode("")).append(oaid);
				} catch (Exception ignored) {
				} finally {
					mContext.unbindService(serviceConnection);
				}
			}
		} catch (Exception ignored) {
		}
		return oaid;
	}
}
