// Stand-in for the Kuaishou SDK model KeyValue: the fields its JSON parser reads and writes.
package com.kwad.sdk.report.model.data;

import com.kwad.sdk.core.response.base.ResponseModel;

public class KeyValue extends ResponseModel {
    public String key;
    public int value;
}
