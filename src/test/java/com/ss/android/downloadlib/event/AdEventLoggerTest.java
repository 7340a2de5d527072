/*
 * Checks that AdEventLogger turns an ad event into a DownloadEventModel for the host logger set in
 * AdGlobals, keeping the ad's id and the tag, and that it drops events that come without an ad.
 * setUp installs a logger that collects normal and primary events in one list, and tearDown
 * removes it so later tests are not recorded.
 */
package com.ss.android.downloadlib.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultDownloadEventConfig;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdEventLoggerTest {
    private final List<DownloadEventModel> events = new ArrayList<>();

    @Before
    public void setUp() {
        AdGlobals.setContext(RuntimeEnvironment.getApplication());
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
    }

    @After
    public void tearDown() {
        AdGlobals.setEventLogger(null);
    }

    /**
     * The ad id given here is what each event's id is checked against.
     */
    private static AdDownloadInfo ad(long id) {
        return new AdDownloadInfo(new AdDownloadModel.Builder().setAdId(id).setLogExtra("{}")
                .setDownloadUrl("http://localhost/app.apk").build(),
                new DefaultDownloadEventConfig(), new DefaultDownloadController());
    }

    @Test
    public void adEventReachesTheHostLoggerWithTheAdsIdAndTag() {
        // Both a tag and a label are passed, and the tag is the part that comes back as the
        // event's tag.
        AdEventLogger.getInstance().sendAdEventWithLabel("download_start", "label", ad(42L));

        assertEquals(1, events.size());
        DownloadEventModel event = events.get(0);
        assertEquals("download_start", event.getTag());
        assertEquals(42L, event.getId());
        // an event the library sends by itself is not a primary (user click) event
        assertEquals(2, event.getStatus());
        assertFalse(event.isPrimary());
    }

    @Test
    public void eventWithStatusKeepsTheAdsIdAndReportsTheStatus() {
        // The wrapper's id and the model's ad id are both 42, so the event id matches whichever of
        // the two the logger reads.
        AdEventLogger.getInstance().sendEventWithStatus("recovered", 1, new AdDownloadWrapper(42L,
                new AdDownloadModel.Builder().setAdId(42L).setLogExtra("{}").build(),
                new DefaultDownloadEventConfig(), new DefaultDownloadController()));

        assertEquals(42L, events.get(0).getId());
        // The status passed in, 1, reaches the event in place of the 2 that sendAdEventWithLabel
        // sets.
        assertEquals(1, events.get(0).getStatus());
    }

    @Test
    public void eventWithoutAnAdIsDropped() {
        AdEventLogger.getInstance().sendAdEventWithLabel("download_start", "label", null);
        // A null ad stops the call before the host logger is reached, so the list stays empty.
        assertTrue(events.isEmpty());
    }
}
