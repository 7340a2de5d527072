/*
 * Checks that DownloadAdManager.reportDownloadStart sends one event, carrying the ad's id, to the
 * host logger set in AdGlobals, even though no download record exists for the ad's url. The logger
 * is process-wide state, so tearDown clears it after the test.
 */
package com.ss.android.downloadlib;

import static org.junit.Assert.assertEquals;

import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadAdManagerTest {

    @After
    public void tearDown() {
        // Without this reset, the list-collecting logger installed below would keep catching
        // events fired by later tests in the same process.
        AdGlobals.setEventLogger(null);
    }

    /** An ad whose download record the downloader no longer holds still has its start reported. */
    @Test
    public void startIsReportedWithoutADownloadRecord() {
        List<DownloadEventModel> events = new ArrayList<>();
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
        // Both normal and primary events go into one list, so the count below covers either kind.
        AdGlobals.setEventLogger(new DownloadEventLogger() {
            @Override
            public void onEvent(DownloadEventModel event) {
                events.add(event);
            }

            @Override
            public void onPrimaryEvent(DownloadEventModel event) {
                events.add(event);
            }
        });
        AdDownloadInfo ad = new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(7L).setLogExtra("{}")
                .setDownloadUrl("http://localhost/app.apk").build(),
                new DefaultDownloadEventConfig(), new DefaultDownloadController());

        DownloadAdManager.reportDownloadStart(ad);

        // A single entry means the start went through only one of the two logger methods, and only
        // once.
        assertEquals(1, events.size());
        assertEquals(7L, events.get(0).getId());
    }
}
