/*
 * Queries a content provider with one selection argument and reads the OAID from the first row of
 * the returned cursor. getOAID runs the query and readOaidFromCursor extracts the value; the
 * cursor is closed afterwards in every case. Any throwable is printed and yields an empty string.
 */
package com.kwad.sdk.core.oaid.provider;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.kwad.sdk.crash.utils.IoUtils;

public final class CursorOaidFetcher {
	public Context mContext;

	public CursorOaidFetcher(Context context) {
		mContext = context;
	}

	/**
	 * A null or closed cursor gives an empty string. A column must be found at an index greater
	 * than 0, so a column at position 0 is treated the same as a missing one (-1).
	 */
	public static String readOaidFromCursor(Cursor cursor) {
		String oaid = "";
		if (cursor == null || cursor.isClosed()) {
			return oaid;
		}
		// On an empty cursor this returns false and the following getters throw; getOAID catches
		// that and returns empty.
		cursor.moveToFirst();
		int index = cursor.getColumnIndex(StringDecoder.decode(""));
		if (index > 0) {
			oaid = cursor.getString(index);
		}

		index = cursor.getColumnIndex(StringDecoder.decode(""));
		if (index > 0) {
			cursor.getInt(index);
		}

		index = cursor.getColumnIndex(StringDecoder.decode(""));
		if (index > 0) {
			cursor.getLong(index);
		}
		return oaid;
	}

	public final String getOAID() {
		Cursor cursor = null;
		String oaid = "";
		try {
			Uri uri = Uri.parse(StringDecoder.decode(""));
			cursor = mContext.getContentResolver().query(uri, null,
					null, new String[] { StringDecoder.decode("") },
					null);
			oaid = readOaidFromCursor(cursor);
			new StringBuilder(StringDecoder.decode("")).append(oaid);
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// Closes the cursor whether or not reading succeeded.
			IoUtils.closeQuietly(cursor);
		}
		return oaid;
	}
}
