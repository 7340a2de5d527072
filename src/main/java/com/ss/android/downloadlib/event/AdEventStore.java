/*
 * Keeps a small SQLite record of events for each download, so callers can ask whether an event for
 * a download id and log-extra tag is stored. insertEvent and hasEvent both parse the caller's log
 * extra as JSON and key rows by the download id and a tag read from it. Each insert is followed by
 * a delete that uses the same arguments, including a cutoff 14 days before now. The database is
 * opened once in the singleton's constructor, and the insert, delete and query methods do nothing
 * or return false when it could not be opened.
 */
package com.ss.android.downloadlib.event;

import app.ads.core.StringDecoder;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class AdEventStore {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built store.
     */
    public static volatile AdEventStore instance;
    /**
     * Stays null if opening fails, and each database method checks it first.
     */
    public SQLiteDatabase database;

    public AdEventStore() {
        EventDatabaseHelper eventDatabaseHelper = new EventDatabaseHelper(AdGlobals.getContext());
        try {
            database = eventDatabaseHelper.getWritableDatabase();
        } catch (Throwable throwable) {
            DownloadLogger.getInstance().logException(throwable, StringDecoder.decode(""));
        }
    }

    public static AdEventStore getInstance() {
        if (instance == null) {
            synchronized (AdEventStore.class) {
                if (instance == null) {
                    instance = new AdEventStore();
                }
            }
        }
        return instance;
    }

    private void deleteOldEvents(long downloadId, String eventData) {
        if (database == null || !database.isOpen()) {
            return;
        }
        // A non-positive id, empty data, or data whose JSON has no tag is ignored, the same rule
        // insertEvent and hasEvent apply.
        if (downloadId <= 0 || TextUtils.isEmpty(eventData)) {
            return;
        }
        try {
            JSONObject logExtra = new JSONObject(eventData);
            String tag = logExtra.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            String whereClause = StringDecoder.decode("");
            // cutoff: 14 days ago
            String[] whereArgs = new String[]{String.valueOf(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000), String.valueOf(downloadId), tag};
            database.delete(StringDecoder.decode(""), whereClause, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertEvent(long downloadId, String eventData) {
        if (database == null || !database.isOpen()) {
            return;
        }

        if (downloadId <= 0 || TextUtils.isEmpty(eventData)) {
            return;
        }
        try {
            JSONObject logExtra = new JSONObject(eventData);
            String tag = logExtra.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(tag)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(""), downloadId);
            values.put(StringDecoder.decode(""), tag);
            values.put(StringDecoder.decode(""),
                    System.currentTimeMillis());
            database.insert(StringDecoder.decode(""), null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the insert failed, so pruning still happens.
        deleteOldEvents(downloadId, eventData);
    }

    public boolean isLogEnabled() {
        // True only when the setting is 1; a missing setting defaults to 0 and gives false.
        return DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 0) == 1;
    }

    /**
     * Returns true when a query with the same cutoff, id and tag as the delete finds any row.
     * Invalid JSON or a query error gives false, and the cursor is closed in finally.
     */
    public boolean hasEvent(long downloadId, String eventData) {
        if (database == null || !database.isOpen()) {
            return false;
        }

        if (downloadId <= 0 || TextUtils.isEmpty(eventData)) {
            return false;
        }

        Cursor query = null;
        boolean hasEvent = false;
        try {
            JSONObject logExtra = new JSONObject(eventData);
            String tag = logExtra.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(tag)) {
                return hasEvent;
            }
            String selection = StringDecoder.decode("");
            // cutoff: 14 days ago
            String[] selectionArgs = new String[]{String.valueOf(System.currentTimeMillis() - 14 * 24 * 60 * 60 * 1000), String.valueOf(downloadId), tag};
            query = database.query(StringDecoder.decode(""), EventDatabaseHelper.columns, selection, selectionArgs, null, null, null, null);
            if (query.getCount() > 0) {
                hasEvent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return hasEvent;
    }

    public boolean isLogSampled() {
        // True only when the setting is 2.
        return DownloadSettings.getDefault().getInt(StringDecoder.decode(""), 0) == 2;
    }
}
