// Stand-in for the Kuaishou SDK model WebViewLoadMsg: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebViewLoadMsg extends ResponseModel {
    public String url, interval, failReason, costTime;
    public int state;
}
