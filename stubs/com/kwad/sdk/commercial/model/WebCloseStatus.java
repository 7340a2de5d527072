// Stand-in for the Kuaishou SDK model WebCloseStatus: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class WebCloseStatus extends ResponseModel {
    public boolean interactSuccess;
    public int closeType;
}
