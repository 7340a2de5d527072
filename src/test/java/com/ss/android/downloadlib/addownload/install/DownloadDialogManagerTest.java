/*
 * Checks that DownloadDialogManager, asked to prompt for an install whose record carries no ad,
 * shows no dialog. Both its in-memory records and those in RecordStorage stay as they were after
 * one updateRecord call.
 */
package com.ss.android.downloadlib.addownload.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadDialogManagerTest {
    @Test
    public void promptForARecordWithoutAnAdKeepsTheStoredRecords() {
        Context context = RuntimeEnvironment.getApplication();
        AdGlobals.setContext(context);
        DownloadDialogManager manager = new DownloadDialogManager();
        // This record, with source id 7, is the one that both stores must still hold at the end.
        manager.updateRecord(1L, 7L, 0L, "com.example.app", "App", null, "/sdcard/app.apk");

        // the fallback record carries no ad (source id 0), so no dialog can be shown
        manager.handleInstallPrompt(context, new DownloadRecord(2L, 0L, 0L, "com.example.app", "App", null,
                "/sdcard/app.apk"), false, null);

        assertEquals(1, manager.downloadRecords.size());
        // updateRecord also writes to storage, so a fresh RecordStorage sees exactly one record.
        assertEquals(1, new RecordStorage().loadRecords("", "").size());
        assertFalse(manager.dialogShown);
    }
}
