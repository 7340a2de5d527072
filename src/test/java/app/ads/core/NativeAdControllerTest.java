/*
 * Exercises the native ad path three ways, each reporting into a Recorder that collects what the
 * slot's listener receives. A cached node placed in AppGlobals' adsBySlot map is handed out by
 * NativeAdController.loadAd and then consumed. AdDispatcher with an empty source list, and
 * DispatchHandler with one source lacking a network name, each report a single failure. The
 * dispatch tests first install an AdConfig through useConfig, and tearDown clears both the slot
 * cache and that config entry so the tests stay independent.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mox.spx.adnqs.AdNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The native ad dispatch MeFragNew starts: a cached ad or the waterfall's outcome reaches the slot's listener. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdControllerTest {
    private static final String SLOT = "me-native";
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdDimension size = new AdDimension(new AdDimension.Builder(0));

    /** What the slot's listener is told. */
    static final class Recorder implements AdLoaderBase {
        final List<NativeAdNode> loaded = new ArrayList<>();
        final List<LoadErrorDetail> failed = new ArrayList<>();

        @Override public void onLoaded(NativeAdNode adNode) { loaded.add(adNode); }
        @Override public void onFailed(LoadErrorDetail loadErrorDetail) { failed.add(loadErrorDetail); }
        @Override public void onAdClicked() { }
    }

    @After
    public void tearDown() {
        AppGlobals.getSingleton().adsBySlot.clear();
        CacheManager.getInstance().loaders.remove("");
    }

    @Test
    public void cachedNativeAdIsDeliveredOnceAndBoundToTheRequest() {
        Recorder listener = new Recorder();
        NativeAdRequestState slot = new NativeAdRequestState(size, new AdRequest(SLOT, 1), listener, true);
        ViewPresenter ad = new ViewPresenter(new View(app));
        NativeAdNode node = new NativeAdNode(SLOT, null, ModelInfo.CSJ, "unit", ad, size, null);
        AppGlobals.getSingleton().adsBySlot.put(SLOT, new AdNode[]{node});

        // loadAd returns true when it finds and delivers a cached ad; the listener gets that same
        // node, and the ViewPresenter records the request state as its slot.
        assertEquals(true, NativeAdController.loadAd(SLOT, listener, slot, -1));

        assertEquals(1, listener.loaded.size());
        assertSame(node, listener.loaded.get(0));
        assertSame(slot, ad.slot);
        // a one-shot request consumes the cached ad
        assertNull(AppGlobals.getSingleton().getAd(SLOT, -1));
        // The second call finds nothing, returns false and adds no delivery, so the cached ad is
        // not handed out twice.
        assertEquals(false, NativeAdController.loadAd(SLOT, listener, slot, -1));
        assertEquals(1, listener.loaded.size());
    }

    @Test
    public void waterfallWithoutFillOrBottomBannerReportsNoFill() throws Exception {
        useConfig(new AdConfig());
        Recorder listener = new Recorder();
        NativeAdRequestState slot = new NativeAdRequestState(size, new AdRequest(SLOT, 1), listener, true);

        // With no sources from start index 0, nothing fills, and the listener gets exactly one
        // NO_FILL failure carrying the slot name as its host.
        new AdDispatcher().dispatch(app, slot, Collections.<AdConfig.AdUnit>emptyList(), 0, null, true);

        assertEquals(0, listener.loaded.size());
        assertEquals(1, listener.failed.size());
        assertSame(Reason.NO_FILL, listener.failed.get(0).cause);
        assertEquals(SLOT, listener.failed.get(0).host);
    }

    @Test
    public void stepWithoutNetworkNameIsAnInvalidConfig() throws Exception {
        useConfig(new AdConfig());
        Recorder listener = new Recorder();
        NativeAdRequestState slot = new NativeAdRequestState(size, new AdRequest(SLOT, 1), listener, true);
        AdConfig.AdUnit step = new AdConfig.AdUnit();
        // Only the unit id is set, so the step has no network name.
        step.adUnitId = "unit";

        new DispatchHandler().dispatch(app, slot, Collections.singletonList(step), 0, null, true);

        assertEquals(1, listener.failed.size());
        assertSame(Reason.INVALID_CONFIG, listener.failed.get(0).cause);
        // The invalid step fails at once: retryCount stays 0.
        assertEquals(0, slot.spec.retryCount);
    }

    /** Serves the ad config the way the app's config cache does, under its (hidden) key. */
    private static void useConfig(final AdConfig config) throws Exception {
        CacheManager.CacheOptions<AdConfig> options = new CacheManager.CacheOptions<>();
        options.loader = new ResourceLoader<AdConfig>() {
            @Override public AdConfig load() { return config; }
            @Override public AdConfig load(byte[] bytes) { return null; }
        };
        // Registered in CacheManager's loaders under the key that tearDown removes, then started
        // on the manager's executor.
        CacheEntryImpl<AdConfig> entry = new CacheEntryImpl<>("", CacheManager.getInstance().executor, options);
        CacheManager.getInstance().loaders.put("", entry);
        entry.start();
        // Blocks on an empty task submitted after start, as a barrier behind the work that start
        // put on the same executor, before the test dispatches.
        CacheManager.getInstance().executor.submit(() -> { }).get();
    }
}
