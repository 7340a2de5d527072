// Stand-in for the Kuaishou SDK model NamedItem: the fields its JSON parser reads and writes.
package com.kwad.sdk.report.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class NamedItem extends ResponseModel {
    public String name, description;
}
