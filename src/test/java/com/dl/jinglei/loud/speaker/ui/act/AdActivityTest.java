/*
 * Covers the hot-start ad page. setUp drops any AppForegroundMonitor left by an earlier test and
 * installs fresh DefaultCallbacks in ServiceLocator. The first test installs the monitor, sets the
 * flags and a launch time one minute back, then brings HelpActivity to the foreground and expects
 * AdActivity to start. The second builds AdActivity without an ad and expects it to finish and
 * start MainActivity once six seconds have passed.
 */
package com.dl.jinglei.loud.speaker.ui.act;

import com.dl.jinglei.loud.speaker.host.AppHost;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.ads.core.AdUtils;
import app.ads.core.AppForegroundMonitor;
import app.ads.core.AppLaunchInitializer;
import app.ads.core.DefaultCallbacks;
import app.ads.core.ServiceLocator;
import app.ads.core.StringDecoder;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Hot start: back in the foreground after the interval the ad page opens, and it ends in the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdActivityTest {
    /** The user has agreed to the privacy dialog (AppHost). */
    @Before
    public void agreeToPrivacy() {
        AppHost.agreeToPrivacy();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Cleared so that initAdMonitor in this test does not meet a monitor from an earlier test.
        AppForegroundMonitor.instance = null;
        ServiceLocator.setStore(new DefaultCallbacks());
    }

    @Test
    public void foregroundAfterTheIntervalOpensTheAdPage() {
        AppLaunchInitializer.initAdMonitor(app);
        AdUtils.putPrefBoolean(StringDecoder.decode(""), false);
        AppLaunchInitializer.showAdOnResume = true;
        // 60 000 ms is one minute, so the interval since launch counts as passed.
        AppLaunchInitializer.launchTime = System.currentTimeMillis() - 60_000L;
        // setup() runs create, start and resume, and the resume is the foreground event the
        // monitor reacts to.
        Robolectric.buildActivity(HelpActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void adPageWithoutAnAdEndsInTheMainScreen() {
        ActivityController<AdActivity> page = Robolectric.buildActivity(AdActivity.class).setup();
        // Six seconds of looper time let the page's timed fallback run without any ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.get().isFinishing());
    }
}
