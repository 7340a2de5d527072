// Stand-in for the Kuaishou SDK's callback of a listener registration from a web page.
package com.kwad.components.core.webview.jshandler;

public interface JsListenerCallback {
    void onRegister(JsListenerHandler handler, String message);
}
