// Stand-in for the Kuaishou SDK's JS-bridge callback: a handler answers a bridge call through it.
package com.kwad.sdk.core.webview.jsbridge;

import com.kwad.sdk.core.JsonModel;

public interface JsCallback {
    void onSuccess(JsonModel data);

    void onError(int code, String message);
}
