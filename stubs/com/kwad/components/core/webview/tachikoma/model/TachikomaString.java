// Stand-in for the Kuaishou SDK model TachikomaString: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaString extends ResponseModel {
    public String text;
}
