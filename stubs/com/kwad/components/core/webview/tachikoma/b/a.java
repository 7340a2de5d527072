// Stand-in for the Kuaishou SDK model a: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.b;

import com.kwad.sdk.core.response.base.ResponseModel;

public class a extends ResponseModel {
    public int abH;
}
