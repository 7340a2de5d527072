// Stand-in for the Kuaishou SDK model CommercialEvent: the fields its JSON parser reads and writes.
package com.kwad.sdk.report.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class CommercialEvent extends ResponseModel {
    public List<NamedItem> items;
}
