// Stand-in for the Kuaishou SDK model ModelParams: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ModelParams extends ResponseModel {
    public String url, title;
    public boolean visible;
}
