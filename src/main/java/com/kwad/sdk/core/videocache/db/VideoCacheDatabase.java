/*
 * Stores video cache metadata (a URL, a length and a MIME value) in a single SQLite table, looked
 * up by the string passed to find and save, behind the CacheStore interface. save calls find first
 * and then updates the existing row or inserts a new one. toContentValues and fromCursor convert
 * between a VideoCacheInfo and a row, so their column names must match the table that onCreate
 * builds and the projection that find queries.
 */
package com.kwad.sdk.core.videocache.db;

import app.ads.core.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.kwad.sdk.core.videocache.VideoCacheInfo;
import com.kwad.sdk.utils.Preconditions;
import com.kwad.sdk.crash.utils.IoUtils;

public final class VideoCacheDatabase extends SQLiteOpenHelper implements CacheStore {
    /**
     * These are the columns find queries; every column that fromCursor reads must be among them,
     * or getColumnIndexOrThrow throws.
     */
    public static final String[] projection = {
            StringDecoder.a(""),
            StringDecoder.a(""),
            StringDecoder.a(""),
            StringDecoder.a("")
    };

    public VideoCacheDatabase(Context context) {
        // Schema version 1; raising it would send existing databases through onUpgrade, which
        // throws.
        super(context, StringDecoder.a(""), null, 1);
        Preconditions.checkNotNull(context);
    }

    public static ContentValues toContentValues(VideoCacheInfo videoCacheInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.a(""), videoCacheInfo.url);
        contentValues.put(StringDecoder.a(""), Long.valueOf(videoCacheInfo.length));
        contentValues.put(StringDecoder.a(""), videoCacheInfo.mime);
        return contentValues;
    }

    public static VideoCacheInfo fromCursor(Cursor cursor) {
        return new VideoCacheInfo(cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a(""))), cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.a(""))), cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.a(""))));
    }

    @Override
    public final VideoCacheInfo find(String str) {
        Preconditions.checkNotEmpty(str);
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(StringDecoder.a(""), projection, StringDecoder.a(""), new String[]{str}, null, null, null);
            // Only the first matching row is used; a null cursor or no row gives null, which save
            // reads as not yet stored.
            return (cursor == null || !cursor.moveToFirst()) ? null : fromCursor(cursor);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
    }

    @Override
    public final void save(String str, VideoCacheInfo videoCacheInfo) {
        Preconditions.checkAllNotNull(str, videoCacheInfo);
        // A key that is already stored is updated in place, so repeated saves for one key do not
        // add rows.
        boolean z = find(str) != null;
        ContentValues contentValues = toContentValues(videoCacheInfo);
        if (z) {
            getWritableDatabase().update(StringDecoder.a(""), contentValues, StringDecoder.a(""), new String[]{str});
        } else {
            getWritableDatabase().insert(StringDecoder.a(""), null, contentValues);
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        Preconditions.checkNotNull(sQLiteDatabase);
        sQLiteDatabase.execSQL(StringDecoder.a(""));
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        // Any version change fails instead of migrating; onCreate builds the table only when the
        // database is new.
        throw new IllegalStateException(StringDecoder.a(""));
    }
}
