// Stand-in for the Kuaishou SDK's default strategy: a plain request to the server, cache left as it is.
package com.kwad.components.core.cache;

import com.kwad.components.core.request.model.AdLoadRequest;

import java.util.Collections;

public class DefaultCacheStrategy implements CacheStrategy {
    @Override
    public String getName() {
        return "default";
    }

    @Override
    public void handle(AdLoadRequest request) {
        request.load(this, Collections.<CacheItem>emptyList());
    }
}
