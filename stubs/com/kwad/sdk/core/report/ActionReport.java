// Stand-in for the Kuaishou SDK class ActionReport: only the JSON models nested in it.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ActionReport {
    public static class ReportCountInfo extends ResponseModel {
        public int firstCount, secondCount;
    }
}
