// Stand-in for the Kuaishou SDK's reuse strategy: hands the request the position's cached ads that are still
// fresh (within the config's age and count); with none it goes to the server.
package com.kwad.components.core.cache;

import com.kwad.components.core.request.model.AdLoadRequest;

import java.util.Collections;
import java.util.List;

public class ReuseCacheStrategy implements CacheStrategy {
    @Override
    public String getName() {
        return "reuse";
    }

    @Override
    public void handle(AdLoadRequest request) {
        List<CacheItem> cached = null;
        if (CacheStore.getInstance() != null) {
            CacheConfig config = CacheConfig.getByPosId(request.getPosId());
            long oldest = System.currentTimeMillis() / 1000 - config.getCacheSecond();
            cached = CacheStore.getInstance().queryRecords(String.valueOf(request.getPosId()), oldest, config.getCacheSize());
        }
        request.load(this, cached != null ? cached : Collections.<CacheItem>emptyList());
    }
}
