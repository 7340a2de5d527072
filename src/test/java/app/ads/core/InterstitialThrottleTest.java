package app.ads.core;

import com.dl.jinglei.loud.speaker.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;

import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The interstitial on page open: shown only past the code's interval and under its daily limit. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialThrottleTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Behind the privacy consent (see HomeFragmentTest), with a server config that leaves ads on. */
    @Before
    public void agreeToPrivacyWithAdsOn() {
        AppHost.agreeToPrivacy();
        ServerCommonConfig server = new ServerCommonConfig();
        server.adCloseChannelList = new ArrayList<>(Collections.singletonList("closed"));
        ServerConfigManager.config = server;
        // the counters' store (its name is hidden: "") starts empty
        app.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE).edit().clear().commit();
    }

    @After
    public void tearDown() {
        ServerConfigManager.config = null;
        AdCounter.lastShowTime = 0;
    }

    @Test
    public void shownOnlyPastTheIntervalAndUnderTheDailyLimit() {
        long recent = System.currentTimeMillis() - 30_000L;
        AdCounter.lastShowTime = recent;
        AdCounter.showInterstitialThrottled(StringDecoder.decode(""), 60);
        assertEquals(recent, AdCounter.lastShowTime); // within the 60 s interval: not shown

        long old = System.currentTimeMillis() - 61_000L;
        AdCounter.lastShowTime = old;
        AdCounter.showInterstitialThrottled(StringDecoder.decode(""), 60);
        assertNotEquals(old, AdCounter.lastShowTime); // past it: shown

        for (int i = 0; i < 6; i++) IdLookup.incrementCounter(StringCodec.decode("") + DateUtils.formatNow());
        AdCounter.lastShowTime = old;
        AdCounter.showInterstitialThrottled(StringDecoder.decode(""), 60);
        assertEquals(old, AdCounter.lastShowTime); // six shown today, over the default limit of five
    }

    /** The cursor strategy starts a new slot's chain of three sources from its cursor 3, kept inside the chain:
     *  the first source is tried (its hidden network name makes it an invalid config), not none at all. */
    @Test
    public void cursorChainOfThreeSourcesStartsAtItsFirstSource() throws Exception {
        SplashAdTest.setConfig(new AdConfig());
        List<AdConfig.AdConfigItem> sources = new ArrayList<>();
        for (int i = 0; i < 3; i++) sources.add(new AdConfig.AdUnit());
        AdErrorInfo[] failure = new AdErrorInfo[1];
        AdRequest request = new AdRequest("cursor-three", 1);
        AdRequestContext ctx = new AdRequestContext(request, new AdLoadListener() {
            @Override public void onAdLoaded(ScoredAdNode ad) { }
            @Override public void onAdFailed(AdErrorInfo error) { failure[0] = error; }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
        });
        try {
            new CursorAdDispatcher().loadAds(app, ctx, sources, true, null);
        } finally {
            SplashAdTest.setConfig(null);
        }
        assertEquals(0, request.retryCount);
        assertSame(Reason.INVALID_CONFIG, failure[0].cause);
    }
}
