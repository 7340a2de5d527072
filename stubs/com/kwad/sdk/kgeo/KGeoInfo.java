// Stand-in for the Kuaishou SDK model KGeoInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.kgeo;

import com.kwad.sdk.core.response.base.ResponseModel;

public class KGeoInfo extends ResponseModel {
    public double latitude, longitude;
    public int range, rate;
}
