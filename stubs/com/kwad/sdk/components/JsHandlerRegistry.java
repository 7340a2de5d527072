// Stand-in for the Kuaishou SDK's JS-bridge registry: keeps the handlers a page registers, releases them with it.
package com.kwad.sdk.components;

import com.kwad.sdk.core.webview.jsbridge.JsHandler;

import java.util.ArrayList;
import java.util.List;

public class JsHandlerRegistry {
    private final List<JsHandler> handlers = new ArrayList<>();

    public void registerHandler(JsHandler handler) {
        handlers.add(handler);
    }

    public List<JsHandler> getHandlers() {
        return handlers;
    }

    public void destroy() {
        for (JsHandler handler : handlers) {
            handler.onDestroy();
        }
        handlers.clear();
    }
}
