/*
 * Queries a content provider and reads the OAID from one column of the first row, closing the
 * cursor afterwards.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;

public final class ProviderQueryFetcher {
	public Context mContext;

	public ProviderQueryFetcher(Context context) {
		mContext = context;
	}

	public final String getOAID() {
		Cursor cursor = null;
		String oaid = "";
		try {
			Uri uri = Uri.parse(StringDecoder.decode(""));
			cursor = mContext.getContentResolver().query(uri, null, null, null,
					null);
			// A null cursor or one with no rows leaves the result empty.
			if (cursor != null && cursor.moveToNext()) {
				int index = cursor.getColumnIndex(StringDecoder.decode(""));
				// If the column is absent the index is -1, getString throws, and the catch returns
				// an empty string.
				oaid = cursor.getString(index);
				new StringBuilder(StringDecoder.decode("")).append(oaid);
			}
		} catch (Exception ignored) {
		} finally {
			IoUtils.closeQuietly(cursor);
		}
		return oaid;
	}
}
