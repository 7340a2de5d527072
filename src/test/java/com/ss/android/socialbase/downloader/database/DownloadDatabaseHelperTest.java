package com.ss.android.socialbase.downloader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.util.SqlBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDatabaseHelperTest {
    @Before
    public void setUp() {
        DownloaderRegistry.appContext = RuntimeEnvironment.getApplication();
    }

    /** The schema's SQL text is hidden (""): creating the tables on a real SQLite database fails at the first statement. */
    @Test
    public void hiddenSchemaSqlFailsOnSqlite() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            new DownloadDatabaseHelper().onCreate(db);
            fail("empty SQL must not run");
        } catch (RuntimeException expected) {
            // the error path of the hidden statement
        }
        // versions without a step run no SQL and leave the database usable
        new DownloadDatabaseHelper().onUpgrade(db, 11, 15);
        db.execSQL("CREATE TABLE t (a INTEGER)");
        db.execSQL("INSERT INTO t VALUES (?)", new Object[]{7});
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "t"));
        try {
            new DownloadDatabaseHelper().onUpgrade(db, 14, 15);
            fail("empty SQL must not run");
        } catch (RuntimeException expected) {
        }
        db.close();
    }

    @Test
    public void insertStatementQuotesEachColumnAndEndsWithItsPlaceholders() {
        String sql = SqlBuilder.buildInsert("T", "src", new String[]{"a", "b", "c"});
        assertTrue(sql, sql.startsWith("T\"src\"\"a\",\"b\",\"c\""));
        assertTrue(sql, sql.endsWith("?)"));
    }
}
