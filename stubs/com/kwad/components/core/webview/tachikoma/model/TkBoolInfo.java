// Stand-in for the Kuaishou SDK model TkBoolInfo: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TkBoolInfo extends ResponseModel {
    public boolean value;
}
