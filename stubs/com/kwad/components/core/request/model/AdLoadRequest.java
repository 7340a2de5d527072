// Stand-in for the Kuaishou SDK's ad load request: the scene it loads for, its type, tracker, the cache mode the
// chosen strategy sets, and the listener that takes the cached ads the strategy found (none: load from the server).
package com.kwad.components.core.request.model;

import com.kwad.components.core.cache.CacheItem;
import com.kwad.components.core.cache.CacheStrategy;
import com.kwad.components.core.request.RequestTracker;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.List;

public class AdLoadRequest {
    public final SceneInfo sceneInfo;
    private final String requestType;
    private final RequestTracker requestTracker;
    private final Listener listener;
    private String cacheMode;
    private CacheStrategy strategy;

    public AdLoadRequest(SceneImpl scene, String requestType, RequestTracker tracker, Listener listener) {
        this.sceneInfo = new SceneInfo(scene);
        this.requestType = requestType;
        this.requestTracker = tracker;
        this.listener = listener;
    }

    public static final class SceneInfo {
        public final SceneImpl adScene;

        SceneInfo(SceneImpl adScene) {
            this.adScene = adScene;
        }
    }

    public interface Listener {
        /** cached: the ads the strategy may reuse; empty when the request goes to the server. */
        void onLoad(AdLoadRequest request, List<CacheItem> cached);
    }

    public long getPosId() {
        return sceneInfo.adScene.posId;
    }

    public String getRequestType() {
        return requestType;
    }

    public RequestTracker getRequestTracker() {
        return requestTracker;
    }

    public void setCacheMode(String cacheMode) {
        this.cacheMode = cacheMode;
    }

    public CacheStrategy getStrategy() {
        return strategy;
    }

    /** The strategy that served the request hands it the cached ads it may reuse. */
    public void load(CacheStrategy strategy, List<CacheItem> cached) {
        this.strategy = strategy;
        listener.onLoad(this, cached);
    }
}
