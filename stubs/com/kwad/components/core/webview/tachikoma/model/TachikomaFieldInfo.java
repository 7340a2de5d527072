// Stand-in for the Kuaishou SDK model TachikomaFieldInfo: the index a Tachikoma page asks for.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaFieldInfo extends ResponseModel {
    public int index;
}
