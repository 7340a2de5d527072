// Stand-in for the Kuaishou SDK model TachikomaInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaInfo extends ResponseModel {
    public boolean enabled;
}
