/*
 * Calls a method on a content provider and reads the OAID from the returned Bundle. The provider
 * client is released immediately after the call, before the Bundle is read.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class ProviderCallFetcher {
	public Context mContext;

	public ProviderCallFetcher(Context context) {
		mContext = context;
	}

	public final String getOAID() {
		String oaid = "";
		try {
			Uri uri = Uri.parse(StringDecoder.decode(""));
			ContentResolver resolver = mContext.getContentResolver();
			ContentProviderClient client = resolver
					.acquireContentProviderClient(uri);
			// If no provider matches the URI, client is null, this throws, and the catch returns
			// an empty string.
			Bundle bundle = client.call(StringDecoder.decode(""), null, null);
			// ContentProviderClient.close exists from API 24; older releases only offer release.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				client.close();
			} else {
				client.release();
			}

			if (bundle != null) {
				// The OAID is taken only when the status key holds 0; a missing key reads as -1,
				// so the result stays empty.
				if (bundle.getInt(StringDecoder.decode(""), -1) == 0) {
					oaid = bundle.getString(StringDecoder.decode(""));
				}
				String pkg = bundle.getString(StringDecoder.decode(""));
				new StringBuilder(StringDecoder.decode("")).append(oaid)
                        .append(StringDecoder.decode(""))
                        .append(pkg);
			}
		} catch (Exception ignored) {
		}
		return oaid;
	}
}
