// Stand-in for the Kuaishou SDK's report record base: which report it is (name, action type, report type) and
// the context it was made in.
package com.kwad.sdk.core.report;

import android.content.Context;

public class BaseReporter {
    public final Context context;
    public final String name;
    public final int actionType;
    public final String reportType;

    public BaseReporter(Context context, String name, int actionType, String reportType) {
        this.context = context;
        this.name = name;
        this.actionType = actionType;
        this.reportType = reportType;
    }
}
