// Stand-in for the Kuaishou SDK's action report dispatcher: reports wait in a queue for an upload that can't be
// had on this host (the ad server is outside code).
package com.kwad.sdk.core.report;

import java.util.concurrent.ConcurrentLinkedQueue;

public class ReportDispatcher {
    public static final ConcurrentLinkedQueue<ActionReport> pending = new ConcurrentLinkedQueue<>();

    public static void report(ActionReport report) {
        pending.add(report);
    }
}
