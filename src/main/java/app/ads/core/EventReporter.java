/*
 * Contract for sending a report request and uploading log text.
 */
package app.ads.core;

public interface EventReporter {
    ReportResult report(ReportRequest request);

    boolean uploadLog(String content);
}
