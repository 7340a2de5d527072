// Stand-in for the Kuaishou SDK model ReportConfig: the fields its JSON parsers read and write.
package com.kwad.sdk.trace;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.trace.model.MatchRule;

import java.util.List;

public class ReportConfig extends ResponseModel {
    public long funcSwitch, byteCount;
    public List<String> urlList;
    public List<AdDescription> adDescriptionList;
    public double sampleRate;
    public List<MatchRule> matchRuleList;

    public static class AdDescription extends ResponseModel {
        public String title, content;
    }
}
