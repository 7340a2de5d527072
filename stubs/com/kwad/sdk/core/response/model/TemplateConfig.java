// Stand-in for the Kuaishou SDK model TemplateConfig: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class TemplateConfig extends ResponseModel {
    public String h5Url, h5Version, h5Checksum;
}
