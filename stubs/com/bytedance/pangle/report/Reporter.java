package com.bytedance.pangle.report;

// Stand-in for the Pangle event reporter (com.bytedance.pangle.report.Reporter); keeps the last report for inspection, sends nothing.
import org.json.JSONObject;

public class Reporter {
    public static final String REPORT_EVENT = "zeus_report";
    private static final Reporter INSTANCE = new Reporter();
    public JSONObject lastMetric;

    public static Reporter getInstance() { return INSTANCE; }

    public void report(String event, JSONObject metric, JSONObject duration, JSONObject extra) { lastMetric = metric; }

    public static final class ReportCodes {
        public static final int successPrimary = 1;
        public static final int failurePrimary = 2;
        public static final int successSecondary = 3;
        public static final int failureSecondary = 4;
    }
}
