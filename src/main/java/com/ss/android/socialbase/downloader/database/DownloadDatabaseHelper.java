/*
 * Opens the download database through SQLiteOpenHelper at schema version 15 as a lazily created
 * process-wide instance. A fresh database gets three statements in onCreate, and older ones are
 * brought up through onUpgrade, whose cases fall through so each step from the old version onward
 * runs in order. The first successful getReadableDatabase call also makes a directory under a
 * package-based path and runs one extra statement. onConfigure may turn off write-ahead logging on
 * API 28, and downgrades are logged instead of failing.
 */
package com.ss.android.socialbase.downloader.database;

import app.ads.core.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.log.Logger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

/**
 * 数据库助手
 * 提供数据库表创建与版本升级
 */
public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public volatile static DownloadDatabaseHelper instance;
    /**
     * Set only after the one-time setup in getReadableDatabase succeeds, so a failed attempt is
     * retried on the next call.
     */
    public boolean initialized = false;

    public DownloadDatabaseHelper() {
        // Uses the context held by DownloaderRegistry, no cursor factory, and schema version 15,
        // which onUpgrade's cases lead up to.
        super(DownloaderRegistry.getAppContext(),
                StringDecoder.decode(""), null, 15);
    }

    public static DownloadDatabaseHelper getInstance() {
        // Double-checked locking on the volatile field so concurrent first callers share one
        // helper.
        if (null == instance) {
            synchronized (DownloadDatabaseHelper.class) {
                if (null == instance) {
                    instance = new DownloadDatabaseHelper();
                }
            }
        }

        return instance;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        Context context = DownloaderRegistry.getAppContext();
        if (!initialized && context != null) {
            try {
                String DBpath = StringDecoder.decode("")
                        + context.getPackageName()
                        + StringDecoder.decode("");
                // The path combines decoded pieces with the package name; the directory is made
                // before the database is opened.
                File file = new File(DBpath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // SQLiteOpenHelper keeps the opened database, so the later super calls in this
                // method return that same instance.
                SQLiteDatabase db = super.getReadableDatabase();
                db.execSQL(StringDecoder.decode(""));
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
                // Setup failures are only printed; the caller still gets a database.
                return super.getReadableDatabase();
            }
            return super.getReadableDatabase();
        }
        return super.getReadableDatabase();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        DownloadSettings downloadSettings = DownloadSettings.getDefault();
        // Write-ahead logging is disabled only when the setting is positive and the device runs
        // exactly API 28.
        if (downloadSettings.getInt(StringDecoder.decode("")) > 0 && Build.VERSION.SDK_INT == 28) {
            db.disableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
        db.execSQL(StringDecoder.decode(""));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (Logger.isDebugEnabled()) {
            // Overrides the default handler, which throws on downgrade, so a database with a newer
            // version still opens with its schema unchanged.
            Logger.debug(StringDecoder.decode(""));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case ends in break before 14, so control falls through: oldVersion 12 runs the two
        // statements of 12, then 13 and 14, four in all. Values outside 1 to 14 run nothing.
        switch (oldVersion) {
            case 1:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

            case 2:
                db.execSQL(StringDecoder.decode(""));

            case 3:
                db.execSQL(StringDecoder.decode(""));

            case 4:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

            case 5:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

            case 6:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

            case 7:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));

            case 8:
                db.execSQL(StringDecoder.decode(""));

            case 9:
                db.execSQL(StringDecoder.decode(""));

            case 10:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 11:
                db.execSQL(StringDecoder.decode(""));
            case 12:
                db.execSQL(StringDecoder.decode(""));
                db.execSQL(StringDecoder.decode(""));
            case 13:
                db.execSQL(StringDecoder.decode(""));
            case 14:
                db.execSQL(StringDecoder.decode(""));
                break;
            default:
                break;
        }
    }
}
