// Stand-in for the Kuaishou SDK model TkBridgeInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkBridgeInfo extends ResponseModel {
    public int value;
    public boolean flag;
}
