package com.dl.jinglei.loud.speaker.ui.act;

import com.dl.jinglei.loud.speaker.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import app.ads.core.AdConfig;
import app.ads.core.AdConfigProvider;
import app.ads.core.AdCounter;
import app.ads.core.AdSdkInitializer;
import app.ads.core.ModelInfo;
import app.ads.core.ServerConfigManager;
import app.ads.core.StringDecoder;

import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Cold start: the splash page asks the slot's waterfall for the splash ad; its error opens the next screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The user has agreed to the privacy dialog (see HomeFragmentTest); the ad config (slot "", one Pangle unit)
     *  arrives and starts the ad SDKs the way the config parse does. */
    @Before
    public void agreeToPrivacyAndServeTheAdConfig() throws Exception {
        AppHost.agreeToPrivacy();
        AdConfig config = new AdConfig();
        config.mSdkParams.put(StringDecoder.decode(""), "5001");
        AdConfig.SlotConfig slot = new AdConfig.SlotConfig();
        slot.slotId = StringDecoder.decode("");
        slot.isSlotEnable = true;
        slot.mSequenceFlow = new ArrayList<>();
        AdConfig.AdUnit unit = new AdConfig.AdUnit();
        unit.name = ModelInfo.CSJ.mName;
        unit.adUnitId = "101";
        unit.maxCount = 5;
        slot.mSequenceFlow.add(unit);
        config.mSlots = Collections.singletonList(slot);
        setConfig(config);
        // the server config names a closed channel other than the app's, so ads are on
        ServerCommonConfig server = new ServerCommonConfig();
        server.adCloseChannelList = new ArrayList<>(Collections.singletonList("closed"));
        ServerConfigManager.config = server;
        AdSdkInitializer.instance = null;
        AdCounter.preloadAd(config, "");
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() throws Exception {
        AdSdkInitializer.instance = null;
        ServerConfigManager.config = null;
        setConfig(null);
    }

    private static void setConfig(AdConfig config) throws Exception {
        Field f = AdConfigProvider.class.getDeclaredField("latestConfig");
        f.setAccessible(true);
        f.set(null, config);
    }

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }

    /** The config names the step's network by its hidden name (""), which the waterfall refuses: the splash page
     *  goes on through the ad's error path, as it does when the ad fails. */
    @Test
    public void splashWaterfallRefusesTheHiddenNetworkNameAndTheErrorOpensTheNextScreen() {
        SplashActivity splash = startSplash();
        ViewGroup container = splash.findViewById(R.id.ad_container);
        assertTrue(ServerConfigManager.isAdDisabled() == false);
        assertEquals(0, container.getChildCount());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(splash.isFinishing());
    }

    /** The user leaves with back before the splash delay ends: no ad is loaded and no next screen opens. */
    @Test
    public void backBeforeTheDelayLoadsNoAdAndOpensNoNextScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
