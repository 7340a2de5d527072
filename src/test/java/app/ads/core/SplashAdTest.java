/*
 * Builds a test config and pushes it into AdConfigProvider by reflection. It then loads single
 * splash units and whole waterfalls into a FrameLayout under Robolectric. step() hands each unit a
 * SplashStateListener whose adapter applies the loaded ad to the container, so tests check both
 * the container's child count and the order of events. SDK stub flags and the initializer
 * singleton are static and are reset after each test. config and setConfig are also used by
 * RewardUnlockTest.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.ads.splash.SplashAD;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash / hot-start ad: SplashAdLoader runs the slot's waterfall (SlotAdLoader); each unit reports through the
 *  SplashStateListener it is handed and a loaded ad goes into the container. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();
    /**
     * Records the slot-level outcomes passed on by SlotLoadListenerAdapter and SplashAdLoader;
     * step()'s listener adds the unit-level ones.
     */
    private final AdListener recorder = new AbstractSubscriber() {
        @Override public void onAdLoaded(AdResult adResult) { events.add("loaded"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onAdDismiss() { events.add("dismiss"); }
        @Override public void onError(String errorMsg) { events.add("error"); }
    };

    /**
     * latestConfig is a private static field, so setting it by reflection changes the config for
     * every reader at once; null clears it.
     */
    static void setConfig(AdConfig config) throws Exception {
        Field f = AdConfigProvider.class.getDeclaredField("latestConfig");
        f.setAccessible(true);
        f.set(null, config);
    }

    /** A config whose slot "" (the hidden slot key) has the given number of waterfall steps. */
    static AdConfig config(int steps) {
        AdConfig config = new AdConfig();
        config.mSdkParams.put(StringDecoder.decode(""), "app");
        AdConfig.SlotConfig slot = new AdConfig.SlotConfig();
        slot.slotId = StringDecoder.decode("");
        slot.isSlotEnable = true;
        slot.mSequenceFlow = new ArrayList<>();
        // Each step is a CSJ unit with an id of "10" plus its index, so config(2) yields units
        // "100" and "101".
        for (int i = 0; i < steps; i++) {
            AdConfig.AdUnit unit = new AdConfig.AdUnit();
            unit.name = ModelInfo.CSJ.mName;
            unit.adUnitId = "10" + i;
            slot.mSequenceFlow.add(unit);
        }
        config.mSlots = Collections.singletonList(slot);
        return config;
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        CurrentActivityHolder.resumedActivity = activity;
        SlotValidator.appContext = activity.getApplicationContext();
        AdConfig config = config(2);
        setConfig(config);
        // Clearing the singleton makes getInstance build a fresh initializer instead of reusing
        // one from an earlier test.
        AdSdkInitializer.instance = null;
        // the config's arrival starts the ad SDKs (Pangle, Kuaishou) the way the config parse does
        AdCounter.preloadAd(config, "");
        // Idling lets any startup work posted to the main looper finish, so the tests can assert
        // that the SDKs are initialized.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        TTAdSdk.stubFail = false;
        // Calling init with nulls puts KsAdSDK back in the state where a load fails, as the second
        // half of the KuaishouSplashAdapter test relies on.
        KsAdSDK.init(null, null);
        AdSdkInitializer.instance = null;
        setConfig(null);
    }

    /** The listener SlotAdLoader hands a unit, with SplashAdLoader's step: the loaded ad goes into the container. */
    private SplashStateListener step() {
        return new SplashStateListener(new SlotLoadListenerAdapter(null, recorder) {
            @Override
            public void onAdLoaded(ViewGroupApplier ad) {
                ad.apply(container);
                super.onAdLoaded(ad);
            }
        }) {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdFailed(String error) { events.add("failed"); }
            @Override public void onAdSkipped() { events.add("skipped"); }
            @Override public void onAdDismissed() { events.add("dismissed"); }
        };
    }

    private AdConfig.AdUnit unit(String id) {
        AdConfig.AdUnit unit = new AdConfig.AdUnit();
        unit.adUnitId = id;
        return unit;
    }

    @Test
    public void pangleSplashUnitShowsInTheContainerAndItsEndDismisses() {
        assertTrue(AdSdkInitializer.getInstance().initialized);
        // Unit "101" matches the config's second step; idling runs the SDK's posted callbacks,
        // from loading through the splash's end.
        new PrimaryAdUnit(activity, unit("101"), "splash").load(step(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "dismissed"), events);
    }

    @Test
    public void kuaishouSplashUnitLoadsOnceTheConfigStartedTheSdk() {
        assertTrue(KsSdkManager.getInstance().isInitialized());
        new KuaishouSplashAdapter(activity, unit("4001"), "splash").load(step(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "dismissed"), events);

        events.clear();
        // After init with nulls the SDK is no longer started, so the next load fails at once,
        // without idling, and reports only "failed".
        KsAdSDK.init(null, null);
        new KuaishouSplashAdapter(activity, unit("4001"), "splash").load(step(), 0);
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void failedPangleUnitReportsTheFailureToTheWaterfall() {
        // With stubFail the SDK answers with an error, so nothing is added to the container and
        // the unit reports only "failed".
        TTAdSdk.stubFail = true;
        new PrimaryAdUnit(activity, unit("101"), "splash").load(step(), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("failed"), events);
    }

    /** The zoom-out image of a loaded GDT splash is handed back to the caller. */
    @Test
    public void splashZoomCallableReturnsTheZoomOutBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        SplashAD ad = new SplashAD(activity, "1", null) {
            @Override public Bitmap getZoomOutBitmap() { return bitmap; }
        };
        // The callable hands back the very Bitmap returned by the wrapped ad's getZoomOutBitmap,
        // which assertSame checks by identity.
        assertSame(bitmap, new SplashZoomCallable(new AdContainerHandler(ad)).call());
    }

    /** The waterfall refuses a step whose network name is empty (the hidden name): the error leads on. */
    @Test
    public void waterfallWithTheHiddenNetworkNameOrWithoutConfigEndsInTheError() throws Exception {
        // Although the slot has two configured steps, nothing reaches the container and the
        // recorder gets a single "error" once the looper is idled.
        new SplashAdLoader().load(activity, StringDecoder.decode(""), "", container, recorder);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertEquals(List.of("error"), events);

        events.clear();
        // With no config the loader has no slot to read, and it reports the error synchronously,
        // with no idling.
        setConfig(null);
        new SplashAdLoader().load(activity, StringDecoder.decode(""), "", container, recorder);
        assertEquals(List.of("error"), events);
    }
}
