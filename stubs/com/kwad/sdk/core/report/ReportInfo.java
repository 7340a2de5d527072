// Stand-in for the Kuaishou SDK model ReportInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ReportInfo extends ResponseModel {
    public long llsid, creativeId;
    public int score, position;
    public String source;
}
