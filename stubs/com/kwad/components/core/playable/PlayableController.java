// Stand-in for the Kuaishou SDK's playable-ad controller: keeps the listeners to be told of the playable page's
// status.
package com.kwad.components.core.playable;

import com.kwad.components.core.webview.jshandler.JsStatusHandler;

import java.util.concurrent.CopyOnWriteArrayList;

public class PlayableController {
    private final CopyOnWriteArrayList<JsStatusHandler.StatusListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(JsStatusHandler.StatusListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(JsStatusHandler.StatusListener listener) {
        listeners.remove(listener);
    }
}
