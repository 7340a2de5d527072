// Stand-in for the Kuaishou SDK model JsCallbackParams: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.jshandler.callback;

import com.kwad.sdk.core.response.base.ResponseModel;

public class JsCallbackParams extends ResponseModel {
    public int status;
}
