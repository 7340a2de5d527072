/*
 * Binds to a service given by component and action, waits up to 3 seconds for its binder, and asks
 * SerIdProxy for an ID, passing the app package name, a hex digest of the app's signing
 * certificate and a fixed third string. The binder reaches getOAID through a one-slot queue filled
 * by onServiceConnected. Any failure gives an empty string.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.binder.serid.SerIdProxy;

import java.security.MessageDigest;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class SignatureSerIdFetcher {
	/**
	 * One-slot handoff from the main-thread callback, so getOAID must run on another thread.
	 */
	public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(
			1);
	public ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public final void onServiceConnected(ComponentName name,
				IBinder service) {
			try {
				binderQueue.put(service);
			} catch (InterruptedException ignored) {
			}
		}

		@Override
		public final void onServiceDisconnected(ComponentName name) {
		}
	};
	public Context mContext;

	public SignatureSerIdFetcher(Context context) {
		mContext = context;
	}

	// Hex digest of the app's first signing certificate
	private String getSignatureHash() {
		try {
			PackageInfo packageInfo = mContext.getPackageManager()
					.getPackageInfo(mContext.getPackageName(),
							PackageManager.GET_SIGNATURES);
			// Returns null when package info or signatures are missing; that null is then passed
			// on to getSerID.
			if (packageInfo == null) {
				return null;
			}
			Signature[] signatures = packageInfo.signatures;
			if (signatures == null || signatures.length <= 0) {
				return null;
			}
			byte[] cert = signatures[0].toByteArray();
			MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(""));
			byte[] publicKey = md.digest(cert);
			StringBuilder hexString = new StringBuilder();
			// Each byte becomes exactly two lowercase hex digits: OR-ing in 0x100 forces three
			// digits and substring(1, 3) drops the leading 1. Example: 0x0A gives "10a", giving
			// "0a"; -1 masks to 0xFF, giving "1ff", giving "ff".
			for (byte aPublicKey : publicKey) {
				String appendString = Integer.toHexString(0xFF & aPublicKey
						| 0x100);
				hexString.append(appendString.substring(1, 3));
			}
			return hexString.toString();
		} catch (Exception ignored) {
		}
		// Any exception, including an unknown digest algorithm, also yields null.
		return null;
	}

	public final String getOAID() {
		String oaid = "";
		try {
			Intent intent = new Intent();
			ComponentName cn = new ComponentName(StringDecoder.decode(""),
                    StringDecoder.decode(""));

			intent.setComponent(cn);
			intent.setAction(StringDecoder.decode(""));
			boolean serviceAvailable = mContext.bindService(intent,
					serviceConnection, Context.BIND_AUTO_CREATE);
			new StringBuilder(StringDecoder.decode("")).append(serviceAvailable);
			// Wait and unbind happen only after a successful bind.
			if (serviceAvailable) {
				try {
					IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
					SerIdProxy oaidMiniCert = new SerIdProxy(binder);
					// getSignatureHash runs here, after the binder arrives, so its cost is not
					// paid when binding fails.
					oaid = oaidMiniCert.getSerID(mContext.getPackageName(),
							getSignatureHash(), StringDecoder.decode(""));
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
