// Stand-in for the Kuaishou SDK's ad cache strategy: named, it hands a load request its cached ads or sends it to the server.
package com.kwad.components.core.cache;

import com.kwad.components.core.request.model.AdLoadRequest;

public interface CacheStrategy {
    String getName();

    void handle(AdLoadRequest request);
}
