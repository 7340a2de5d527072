// Stand-in for the Kuaishou SDK's listener of a web card's clicks: gets the clicked card's data (null: the main ad).
package com.kwad.sdk.core.webview.handlers.listener;

import com.kwad.sdk.core.webview.handlers.card.WebCardData;

public interface WebCardListener {
    void onCardData(WebCardData webCardData);
}
