// Stand-in for the Kuaishou SDK model TkTimerInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkTimerInfo extends ResponseModel {
    public boolean repeat, cancelable;
    public int showTime;
    public long delayMillis;
}
