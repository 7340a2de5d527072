// Stand-in for the Kuaishou SDK model b: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.d;

import com.kwad.sdk.core.response.base.ResponseModel;

public class b extends ResponseModel {
    public String aqr, aqu, adSource;
    public boolean aqs, aqt;
    public int adNum;
}
