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
        // the steps fall through from the old version to the last one: only a version past the last step
        // (15, the current one) runs no SQL and leaves the database usable
        new DownloadDatabaseHelper().onUpgrade(db, 15, 16);
        db.execSQL("CREATE TABLE t (a INTEGER)");
        db.execSQL("INSERT INTO t VALUES (?)", new Object[]{7});
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "t"));
        for (int oldVersion : new int[]{1, 11, 14}) {
            try {
                new DownloadDatabaseHelper().onUpgrade(db, oldVersion, 15);
                fail("empty SQL must not run from version " + oldVersion);
            } catch (RuntimeException expected) {
            }
        }
        db.close();
    }

    @Test
    public void insertStatementQuotesEachColumnAndEndsWithItsPlaceholders() {
        String sql = SqlBuilder.buildInsert("T", "src", new String[]{"a", "b", "c"});
        assertTrue(sql, sql.startsWith("T\"src\"\"a\",\"b\",\"c\""));
        assertTrue(sql, sql.endsWith("?)"));
    }

    @Test
    public void updateStatementSetsEachColumnAndEndsWithItsConditions() {
        // hidden texts are "": each set column is quoted, each condition is the table's column, closed by a quote
        String sql = SqlBuilder.buildUpdate("T", new String[]{"a", "b"}, new String[]{"id"});
        assertEquals("T\"a\",\"b\"Tid\"", sql);
    }
}
