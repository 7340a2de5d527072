// Stand-in for the Kuaishou SDK model TachikomaError: the fields its JSON parser reads and writes.
package com.kwad.components.core.webview.tachikoma.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TachikomaError extends ResponseModel {
    public String bundleId, errorReason;
    public int errorCode, resultCode;
}
