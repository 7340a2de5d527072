// Stand-in for the Kuaishou SDK model c: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.e;

import com.kwad.sdk.core.response.base.ResponseModel;

public class c extends ResponseModel {
    public String aqx, aqy;
}
