/*
 * Checks that DownloadScheduler hands each scheduled download's ReceiverCallback to the
 * AppDownloadManager singleton, and that a later call replaces the earlier callback instead of
 * keeping it.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertSame;

import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.callback.ReceiverCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadSchedulerTest {

    /**
     * Each call builds a new no-op callback, so the two schedules pass distinct instances that
     * assertSame can tell apart.
     */
    private static ReceiverCallback callback() {
        return new ReceiverCallback() {
            @Override
            public void onRegistered() {
            }

            @Override
            public void onUnregistered() {
            }
        };
    }

    /** A second scheduled download gets the receiver's events, not the first one. */
    @Test
    public void laterScheduleTakesTheReceiverCallback() {
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
        DownloadScheduler.getInstance().scheduleWithListener(60, callback());
        ReceiverCallback second = callback();
        DownloadScheduler.getInstance().scheduleWithListener(60, second);
        // The field is read straight from the shared singleton, so the value left here stays in
        // place for later tests.
        assertSame(second, AppDownloadManager.getInstance().receiverCallback);
    }
}
