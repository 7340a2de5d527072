/*
 * Exposes the inherited AdReporter report call as sendEvent, with four string fields.
 */
package app.ads.core;

public class EventTracker extends AdReporter {
    public static void sendEvent(String event, String label, String value, String extra) {
        report(event, label, value, extra);
    }
}
