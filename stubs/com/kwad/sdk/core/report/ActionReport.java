// Stand-in for the Kuaishou SDK class ActionReport: an action report of one action type (with the player flags
// for player reports), and the JSON models nested in it.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ActionReport {
    public final long actionType;
    public int playerFlags;

    public ActionReport(long actionType) {
        this.actionType = actionType;
    }

    public static class ReportCountInfo extends ResponseModel {
        public int firstCount, secondCount;
    }
}
