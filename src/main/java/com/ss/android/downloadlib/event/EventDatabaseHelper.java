/*
 * Opens the event database at schema version 1. onCreate creates it with one decoded statement,
 * and onUpgrade runs another decoded statement and then calls onCreate again. columns is the
 * projection AdEventStore.hasEvent queries with.
 */
package com.ss.android.downloadlib.event;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

public class EventDatabaseHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    public static final String[] columns = new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
    };

    public EventDatabaseHelper(@Nullable Context context) {
        super(context, StringDecoder.decode(""), null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(StringDecoder.decode(""));
        onCreate(db);
    }
}
