// Stand-in for the Kuaishou SDK model TkSwitchInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkSwitchInfo extends ResponseModel {
    public boolean enabled;
    public int type;
}
