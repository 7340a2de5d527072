/*
 * Chooses a cache strategy for each ad load request and runs it on a worker thread. Strategies are
 * kept in a SparseArray keyed by number (0 disabled, 1 default, 2 reuse), and the key comes from
 * the position's CacheConfig. dispatchRequest loads that config off the main thread, shows a debug
 * toast on the UI thread and picks the strategy. It then sets the request's cache mode, reports
 * the scene and hands the request to the strategy.
 */
package com.kwad.components.core.cache;

import app.ads.core.StringDecoder;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.kwad.components.core.request.RequestTracker;
import com.kwad.components.core.request.model.AdLoadRequest;
import com.kwad.sdk.commercial.d.SceneReporter;
import com.kwad.sdk.components.ComponentSwitches;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.SafeTask;

public class CacheStrategyManager {
    public static volatile CacheStrategyManager sInstance;
    @NonNull
    public final SparseArray<CacheStrategy> strategies = new SparseArray<>();
    /**
     * Starts true; once the class lookup fails it is set false and stays false for the process.
     */
    public static boolean sClassAvailable = true;

    public CacheStrategyManager() {
        this.strategies.append(0, new DisabledCacheStrategy());
        this.strategies.append(1, new DefaultCacheStrategy());
        this.strategies.append(2, new ReuseCacheStrategy());
    }

    @NonNull
    public static CacheStrategyManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheStrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheStrategyManager();
                }
            }
        }
        return sInstance;
    }

    // Result is remembered once the class lookup has failed
    public static boolean checkClassAvailable() {
        if (!sClassAvailable) {
            return false;
        }
        try {
            // A disabled switch returns false without touching sClassAvailable, so a later call
            // checks again.
            if (ComponentSwitches.isDisabled(StringDecoder.decode(""))) {
                return false;
            }
            Class.forName(StringDecoder.decode(""));
            sClassAvailable = true;
        } catch (ClassNotFoundException e) {
            sClassAvailable = false;
        }
        return sClassAvailable;
    }

    public final void dispatchRequest(final AdLoadRequest request) {
        // The config lookup hits the database, so all of the work runs on the shared executor
        // rather than the caller's thread.
        GlobalThreadPools.getExecutor().submit(new SafeTask() {
            @Override
            public final void doTask() {
                final CacheConfig cacheConfig = CacheConfig.getByPosId(request.getPosId());
                // 显示当前的缓存策略
                HandlerUtils.runOnUiThread(new SafeTask() {
                    @Override
                    public final void doTask() {
                        CacheDebugHelper.showStrategyToast(cacheConfig);
                    }
                });

                // 在具备使用缓存的条件时，走缓存策略
                CacheStrategy cacheStrategy = (CacheStrategy) (!isStrategyAvailable(CacheStrategyManager.this)
                        && (cacheConfig.isDefault() || cacheConfig.isEnable())
                        ? getStrategies(CacheStrategyManager.this).get(cacheConfig.getCacheStrategy())
                        : getStrategies(CacheStrategyManager.this).get(0));
                // 没有策略，采用正常请求的策略
                if (cacheStrategy == null) {
                    // Fallback when the chosen key has no entry; for example, a config strategy of
                    // 5 ends up using key 1.
                    cacheStrategy = (CacheStrategy) getStrategies(CacheStrategyManager.this).get(1);
                }
                RequestTracker reporter = request.getRequestTracker();
                if (reporter != null) {
                    cacheStrategy.getName();
                    reporter.onStrategySelected();
                }
                // Sets the request's cache mode from the strategy name before handle runs.
                applyStrategy(CacheStrategyManager.this, request, cacheStrategy);
                // 上报策略使用
                SceneReporter.reportSceneWithTag(request.sceneInfo.adScene, request.getRequestType());
                cacheStrategy.handle(request);
            }
        });
    }

    public static void applyStrategy(CacheStrategyManager cacheStrategyManager, AdLoadRequest request,
                                     CacheStrategy CacheStrategy) {
        applyStrategyType(request, CacheStrategy);
    }

    /**
     * Maps the strategy name to a cache mode text: two names each have their own text, and every
     * other name gets a third.
     */
    public static void applyStrategyType(AdLoadRequest request, CacheStrategy CacheStrategy) {
        final String name = CacheStrategy.getName();
        final String cacheStr;
        if (name.equals(StringDecoder.decode(""))) {
            cacheStr = StringDecoder.decode("");
        } else if (name.equals(StringDecoder.decode(""))) {
            cacheStr = StringDecoder.decode("");
        } else {
            cacheStr = StringDecoder.decode("");
        }
        request.setCacheMode(cacheStr);
    }

    public static boolean isStrategyAvailable(CacheStrategyManager cacheStrategyManager) {
        return CacheStrategyManager.checkClassAvailable();
    }

    /**
     * Returns a raw SparseArray, so callers cast each element to CacheStrategy.
     */
    public static SparseArray getStrategies(CacheStrategyManager cacheStrategyManager) {
        return cacheStrategyManager.strategies;
    }

}
