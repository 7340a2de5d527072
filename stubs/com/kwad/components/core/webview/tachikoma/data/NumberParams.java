// Stand-in for the Kuaishou SDK model NumberParams: a number sent to a Tachikoma page.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class NumberParams extends ResponseModel {
    public int value;
}
