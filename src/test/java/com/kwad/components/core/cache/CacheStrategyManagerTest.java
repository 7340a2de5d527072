/*
 * Checks how CacheStrategyManager picks a cache strategy for an ad load request. Each test first
 * calls useContext, which initializes the SDK with a chosen Context and drops the CacheStore
 * singleton. It then sends a request through dispatch and inspects the strategy attached to the
 * request once it is served. The tests change the default CacheConfig's strategy, so tearDown
 * restores the value captured when the instance was built and clears the store again. Without
 * that, one test's state would leak into the next.
 */
package com.kwad.components.core.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.kwad.components.core.request.RequestTracker;
import com.kwad.components.core.request.model.AdLoadRequest;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheStrategyManagerTest {
    /**
     * JUnit builds a new instance for each test method, so this field holds the strategy as it was
     * before that test changed anything.
     */
    private final int defaultStrategy = CacheConfig.getDefault().cacheStrategy;

    /** The SDK context as the host gives it; with hostDb, the database file the code names ("": hidden) is served. */
    private static void useContext(boolean hostDb) {
        final Context app = RuntimeEnvironment.getApplication();
        // Without hostDb the plain application is used, so the database path lookup is left to the
        // platform.
        final Context c = !hostDb ? app : new ContextWrapper(app) {
            @Override
            public File getDatabasePath(String name) {
                // Only the empty name is redirected, to a cache.db file in the cache directory;
                // any other name resolves as usual.
                return name.isEmpty() ? new File(app.getCacheDir(), "cache.db") : super.getDatabasePath(name);
            }

            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself keeps the getDatabasePath override in force when
                // code asks the context for its application context.
                return this;
            }
        };
        KsAdSDK.init(c, new SdkConfig.Builder().appId("app").build());
        // Clearing the singleton makes the next store access build a new one with the context just
        // given to the SDK.
        CacheStore.sInstance = null;
    }

    @After
    public void tearDown() {
        CacheConfig.getDefault().cacheStrategy = defaultStrategy;
        CacheStore.sInstance = null;
    }

    /**
     * Builds a request for position 42 and waits up to waitSeconds for its callback, returning
     * null on timeout. The queue holds one entry, so a second callback for the same request would
     * make add throw.
     */
    private static AdLoadRequest dispatch(RequestTracker tracker, int waitSeconds) throws InterruptedException {
        SceneImpl scene = new SceneImpl();
        scene.posId = 42L;
        final BlockingQueue<AdLoadRequest> served = new ArrayBlockingQueue<>(1);
        AdLoadRequest request = new AdLoadRequest(scene, "feed", tracker, (r, cached) -> served.add(r));
        CacheStrategyManager.getInstance().dispatchRequest(request);
        AdLoadRequest done = served.poll(waitSeconds, TimeUnit.SECONDS);
        // A timeout passes here; only a served request other than the one sent fails.
        assertTrue("request was not served", done == null || done == request);
        return done;
    }

    @Test
    public void positionWithoutItsOwnConfigTakesTheDefaultConfigsStrategy() throws Exception {
        // no stored config for the position: the default config (strategy 0, cache off) decides
        useContext(true);
        RequestTracker tracker = new RequestTracker();
        AdLoadRequest request = dispatch(tracker, 10);
        assertTrue(request.getStrategy() instanceof DisabledCacheStrategy);
        // A non-negative selection time shows that the tracker was stamped when the strategy was
        // chosen.
        assertTrue(tracker.strategySelectedTime >= 0);

        // Strategy 2 maps to ReuseCacheStrategy. The null tracker also shows that dispatch goes
        // ahead without one.
        CacheConfig.getDefault().cacheStrategy = 2;
        assertTrue(dispatch(null, 10).getStrategy() instanceof ReuseCacheStrategy);
    }

    @Test
    public void unknownStrategyFallsBackToTheNormalRequest() throws Exception {
        useContext(true);
        // 9 matches none of the known strategy values.
        CacheConfig.getDefault().cacheStrategy = 9;
        assertTrue(dispatch(null, 10).getStrategy() instanceof DefaultCacheStrategy);
    }

    @Test
    public void hiddenDatabaseNameStopsTheRequestInTheCacheStore() throws Exception {
        // Android can't make a path of the database name "": the store throws and the request is never served
        useContext(false);
        // A short 3-second wait is enough, since no answer is expected.
        assertNull(dispatch(null, 3));
    }
}
