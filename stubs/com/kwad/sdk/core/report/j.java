// Stand-in for the Kuaishou SDK model j: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class j extends ResponseModel {
    public String azQ;
}
