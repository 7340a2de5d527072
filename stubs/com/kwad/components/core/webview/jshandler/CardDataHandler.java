// Stand-in for the Kuaishou SDK's card data bridge: the callback that gets an ad template a card sends.
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.AdTemplate;

public class CardDataHandler {
    public interface Callback {
        void onAdTemplate(AdTemplate template);
    }
}
