// Stand-in for the Kuaishou SDK model TachikomaState: the fields its JSON parsers read and write.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaState extends ResponseModel {
    public int resultCode, state;
    public boolean visible, loaded;
}
