// Stand-in for the Kuaishou SDK model WebViewCommercialMsg: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import org.json.JSONObject;

public class WebViewCommercialMsg extends ResponseModel {
    public String category, tag, primaryKey, eventId, suffixRatio;
    public JSONObject msg, extraParam;
    public double rate;
}
