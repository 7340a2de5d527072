// Stand-in for the Kuaishou SDK's request-report sink: the host registers it to receive each request's timing
// record or failure info.
package com.kwad.sdk.core.network;

public interface ReportCallback {
    void onReport(RequestErrorInfo info);
}
