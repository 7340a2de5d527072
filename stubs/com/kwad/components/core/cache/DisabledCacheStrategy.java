// Stand-in for the Kuaishou SDK's no-cache strategy: drops the position's cached ads and loads from the server.
package com.kwad.components.core.cache;

import com.kwad.components.core.request.model.AdLoadRequest;

import java.util.Collections;

public class DisabledCacheStrategy implements CacheStrategy {
    @Override
    public String getName() {
        return "disabled";
    }

    @Override
    public void handle(AdLoadRequest request) {
        if (CacheStore.getInstance() != null) {
            CacheStore.getInstance().deleteByPosId(request.getPosId());
        }
        request.load(this, Collections.<CacheItem>emptyList());
    }
}
