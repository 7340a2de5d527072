// Stand-in for the Kuaishou SDK model TachikomaData: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaData extends ResponseModel {
    public String data;
}
