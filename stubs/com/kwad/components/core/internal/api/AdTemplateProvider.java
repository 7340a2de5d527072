// Stand-in for the Kuaishou SDK's interface of ad objects that carry their AdTemplate.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.core.response.model.AdTemplate;

public interface AdTemplateProvider {
    AdTemplate getAdTemplate();
}
