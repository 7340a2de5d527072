// Stand-in for the Kuaishou SDK model TachikomaActionInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaActionInfo extends ResponseModel {
    public String name, data;
    public int actionType, actionFlag;
}
