// Stand-in for the Kuaishou SDK model b: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.a.a;

import com.kwad.sdk.core.response.base.ResponseModel;

public class b extends ResponseModel {
    public int status, progress;
}
