/*
 * Drives the feed and banner ad loaders under Robolectric and records their callbacks in a
 * Recorder. setUp installs a wrapped application context and a created activity in
 * CurrentActivityHolder, and clears AdSdkInitializer's singleton and the TTAdSdk stub flag.
 * tearDown clears them again, so each test starts with no SDK started. Loads finish through the
 * main looper, so tests idle it before reading the recorder. The result is either an
 * ExpressFeedView whose view goes into a container, or one error carrying an AdErrorCode.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The feed and bottom-banner ads: loaded through their loaders and put into a container. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {
    private Application app;
    /**
     * Built from a Builder with 0 and shared by every load and createView call in the feed tests.
     */
    private final AdDimension size = new AdDimension(new AdDimension.Builder(0));

    /** What the loader reports. */
    static final class Recorder implements AdAdapter.ShowListener {
        BaseAdCreator loaded;
        AdErrorInfo error;
        /**
         * Counters let tests check that a callback came exactly once, not just that it came.
         */
        int errors, shown, closed, clicked;

        @Override public void onAdLoaded(BaseAdCreator ad) { loaded = ad; }
        @Override public void onAdError(AdErrorInfo info) { error = info; errors++; }
        @Override public void onShow() { shown++; }
        @Override public void onClosed() { closed++; }
        @Override public void onAdClicked() { clicked++; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The code asks for the window service under its hidden name (""): the host answers with its window manager.
        Context host = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                // Every other service name is passed through unchanged.
                return super.getSystemService(name.isEmpty() ? Context.WINDOW_SERVICE : name);
            }
        };
        CurrentActivityHolder.INSTANCE.setAppContext(host);
        CurrentActivityHolder.resumedActivity = null;
        // Only a created, not resumed, activity is held while the loaders run.
        CurrentActivityHolder.createdActivity = Robolectric.buildActivity(Activity.class).create().get();
        // Clearing the singleton makes getInstance build a fresh initializer, so no SDK counts as
        // started.
        AdSdkInitializer.instance = null;
        // With the flag false, the stub SDK fills load requests; the no-fill test sets it to true.
        TTAdSdk.stubFail = false;
    }

    @After
    public void tearDown() {
        TTAdSdk.stubFail = false;
        AdSdkInitializer.instance = null;
        CurrentActivityHolder.createdActivity = null;
    }

    private void startCsjSdk() {
        AdConfig config = new AdConfig();
        config.mSdkParams.put(StringHelper.decode(StringDecoder.decode("")), "5001");
        // The idle lets any work posted to the main looper by initialization finish before a load
        // starts.
        AdSdkInitializer.getInstance().init(config);
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Recorder loadCsjFeed() {
        AdConfig.PlatformConfig unit = new AdConfig.PlatformConfig();
        unit.adUnitId = "102";
        Recorder recorder = new Recorder();
        new FeedAdLoader(app, unit).load(new AdRequest("feed", 2), size, recorder);
        idle();
        return recorder;
    }

    @Test
    public void csjFeedAdLoadsAndItsViewGoesIntoTheContainer() {
        startCsjSdk();
        Recorder recorder = loadCsjFeed();

        assertNull(recorder.error);
        assertTrue(recorder.loaded instanceof ExpressFeedView);
        FrameLayout container = new FrameLayout(app);
        View view = recorder.loaded.createView(container, size);
        // createView returns the view the ad already holds, not a new wrapper.
        assertSame(((ExpressFeedView) recorder.loaded).adView, view);
        container.addView(view);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void csjFeedAdBeforeTheSdkStartedIsAnError() {
        // No startCsjSdk call, so the loader must fail with NOT_INITIALIZED and deliver nothing.
        Recorder recorder = loadCsjFeed();

        assertNull(recorder.loaded);
        assertNotNull(recorder.error);
        assertSame(AdErrorCode.NOT_INITIALIZED, recorder.error.cause);
    }

    @Test
    public void csjFeedAdWithoutFillIsALoadFailure() {
        startCsjSdk();
        // Set after the SDK started, so the failure comes from the load and maps to LOAD_FAILED.
        TTAdSdk.stubFail = true;
        Recorder recorder = loadCsjFeed();

        assertNull(recorder.loaded);
        assertSame(AdErrorCode.LOAD_FAILED, recorder.error.cause);
    }

    @Test
    public void kuaishouFeedAdBeforeTheSdkStartedIsOneError() {
        KsAdSDK.init(null, null);
        AdConfig.PlatformConfig unit = new AdConfig.PlatformConfig();
        unit.adUnitId = "103";
        Recorder recorder = new Recorder();
        new KuaishouFeedAdLoader(app, unit).load(new AdRequest("feed", 2), size, recorder);
        idle();

        assertNull(recorder.loaded);
        // The SDK initialized with null arguments must produce a single CONFIG_ERROR callback, not
        // several.
        assertEquals(1, recorder.errors);
        assertSame(AdErrorCode.CONFIG_ERROR, recorder.error.cause);
    }

    @Test
    public void kuaishouFeedAnswerWithoutAdsIsAnError() {
        Recorder recorder = new Recorder();
        // The listener is fed an empty ad list directly, without any SDK; it must map that to one
        // NO_AD error.
        new FeedAdListener(recorder, new AdRequest("feed", 2)).onFeedAdLoad(Collections.emptyList());

        assertNull(recorder.loaded);
        assertEquals(1, recorder.errors);
        assertSame(AdErrorCode.NO_AD, recorder.error.cause);
    }

    @Test
    public void bottomBannerMakesAnImageViewOfTheAskedSizeAndReportsShowAndClick() {
        Recorder recorder = new Recorder();
        AdDimension banner = new AdDimension(new AdDimension.Builder(0));
        banner.width = 300;
        // The sizes are taken as dp: the layout params below must equal dpToPx of 300 and 100.
        banner.height = 100;
        FrameLayout container = new FrameLayout(app);

        View view = new BannerAdCreator(recorder).createView(container, banner);

        assertTrue(view instanceof ImageView);
        assertEquals(DensityUtil.dpToPx(app, 300f), view.getLayoutParams().width);
        assertEquals(DensityUtil.dpToPx(app, 100f), view.getLayoutParams().height);
        // The show is reported from createView itself, before the view is attached anywhere.
        assertEquals(1, recorder.shown);
        view.performClick();
        assertEquals(1, recorder.clicked);
    }
}
