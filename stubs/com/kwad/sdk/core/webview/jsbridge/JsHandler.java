// Stand-in for the Kuaishou SDK's JS-bridge handler: the bridge method it answers and the call itself.
package com.kwad.sdk.core.webview.jsbridge;

public interface JsHandler {
    String getKey();

    void handleJsCall(String params, JsCallback callback);

    void onDestroy();
}
