/*
 * Stores cache configs and cached ad items in a local SQLite database and serves them back per
 * position id. A lazily created singleton owns one writable database opened through CacheDbHelper,
 * which creates both tables on first use. Configs and items are written through one shared
 * transactional insert that replaces rows on conflict. Reads return the first matching config, or
 * an item list trimmed to a maximum count, with the surplus rows deleted in the same call.
 */
package com.kwad.components.core.cache;

import app.ads.core.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.service.ServiceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CacheStore {

    /**
     * Stays null if opening the database fails, so callers must check for null.
     */
    @Nullable
    public static volatile CacheStore sInstance;
    public final SQLiteDatabase database;

    public CacheStore(Context context) {
        // Opens the database in the constructor, so a failure surfaces as a SQLiteException caught
        // in getInstance.
        this.database = new CacheDbHelper(context).getWritableDatabase();
    }

    @Nullable
    public static CacheStore getInstance() {
        // Double-checked locking; after a failed open the field stays null and the next call tries
        // again.
        if (sInstance == null) {
            synchronized (CacheStore.class) {
                if (sInstance == null) {
                    try {
                        sInstance = new CacheStore(ServiceProvider.getAppContext());
                    } catch (SQLiteException e) {
                        Logger.printStackTraceOnly(e);
                        // 存储初始化失败
                        sInstance = null;
                    }
                }
            }
        }
        return sInstance;
    }

    @WorkerThread
    public final CacheConfig getConfig(String posId) {
        Cursor cursor = null;
        try {
            String sql = StringDecoder.decode("");
            String[] selectionArgs = {posId};
            cursor = this.database.rawQuery(sql, selectionArgs);
            List<CacheConfig> result = CacheConfig.parseList(cursor);
            if (result != null && result.size() > 0) {
                return result.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    @Nullable
    @WorkerThread
    public final List<CacheItem> queryRecords(String posId, long expiredThreshold, int maxCachedCount) {
        Cursor cursor = null;
        try {
            String sql = StringDecoder.decode("");
            String[] selectionArgs = {posId};
            cursor = this.database.rawQuery(sql, selectionArgs);
            @Nullable final List<CacheItem> cacheItems = CacheItem.parseList(cursor);
            if (cacheItems == null) {
                return null;
            }
            // The delete clause starts with the position id and gets one key appended for each
            // surplus item.
            final StringBuilder stringBuilder = new StringBuilder(
                    new StringBuilder(StringDecoder.decode("")).append(posId).append(StringDecoder.decode("")).toString());
            final List<CacheItem> result = new ArrayList<>();
            int index = 0;
            for (CacheItem item : cacheItems) {
                index++;
                if (index <= maxCachedCount) {
                    if (item.getTime() >= expiredThreshold) {
                        result.add(item);
                    }
                } else {
                    // Records beyond the maximum count are added to the delete clause
                    stringBuilder.append(StringDecoder.decode(""));
                    stringBuilder.append(item.getKey());
                    // The last item gets the closing text instead of a separator; it is detected
                    // by index equal to the list size.
                    stringBuilder.append(index == cacheItems.size() ? StringDecoder.decode("") : StringDecoder.decode(""));
                }
            }
            // Runs only when some item went past the count; by this point index equals the list
            // size.
            if (index > maxCachedCount) {
                String matched = stringBuilder.toString();
                database.delete(StringDecoder.decode(""), matched, new String[0]);
            }
            return result;
        } catch (Exception e) {
            Logger.printStackTraceOnly(e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return null;
    }

    public final void saveConfig(CacheConfig config) {
        // Wrapped in a singleton list so configs go through the same transactional insert as
        // items.
        insertAll(Collections.singletonList(config), StringDecoder.decode(""));
    }

    @WorkerThread
    public final void saveItems(List<CacheItem> cacheItems) {
        insertAll(cacheItems, StringDecoder.decode(""));
    }

    @WorkerThread
    public final void deleteExpired() {
        try {
            long nowTime = System.currentTimeMillis() / 1000;
            String where = StringDecoder.decode("");
            // The current time in seconds, not milliseconds, is the single where argument.
            String[] whereValues = {String.valueOf(nowTime)};
            database.delete(StringDecoder.decode(""), where, whereValues);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @WorkerThread
    public final void deleteByPosId(long posId) {
        try {
            String where = StringDecoder.decode("");
            String[] whereValues = {String.valueOf(posId)};
            // The count of removed rows is only logged.
            int deleteCount = database.delete(StringDecoder.decode(""), where, whereValues);
            Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + deleteCount);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

    }

    /**
     * Runs all inserts in one transaction. A record whose insert throws is logged and skipped
     * while the rest still commit, and CONFLICT_REPLACE makes a row that clashes with an existing
     * key replace it. If beginTransaction or toContentValues throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back.
     */
    private <T extends CacheRecord> void insertAll(List<T> records, String table) {
        try {
            this.database.beginTransaction();
            for (T t : records) {
                final ContentValues values = t.toContentValues();
                try {
                    long insertResult = this.database.insertWithOnConflict(table, null, values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                    Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + table + StringDecoder.decode("")
                            + insertResult);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
            this.database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        } finally {
            if (this.database != null) {
                try {
                    this.database.endTransaction();
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        }
    }

    /**
     * Creates both tables when the database file is first made; the version number passed to the
     * superclass decides whether onUpgrade runs.
     */
    public static final class CacheDbHelper extends SQLiteOpenHelper {

        public static int version = 1;
        public String createConfigSql = StringDecoder.decode("");
        public String createItemSql = StringDecoder.decode("");

        public CacheDbHelper(@Nullable Context context) {
            super(context, StringDecoder.decode(""), null, version);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            // The config table is created first, then the item table; each statement runs once, on
            // first creation.
            db.execSQL(createConfigSql);
            db.execSQL(createItemSql);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

    }

}
