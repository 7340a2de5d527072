/*
 * Sends sampled telemetry about the ad log retry queue. Each public status method builds a
 * RetryQueueEvent with a fixed status number and the current queue size, and the two delay
 * variants also add the entry's age. It then passes the event to reportEvent, which fills in
 * fields from the entry and the config and hands the result to CommercialSender. Each status
 * method catches any Throwable and forwards it to ServiceProvider.reportSdkCaughtException, so
 * telemetry errors never reach the queue code that calls them.
 */
package com.kwad.sdk.core.adlog.report;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.core.adlog.retry.AdLogConfig;
import com.kwad.sdk.core.adlog.retry.AdLogEntry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class AdLogReporter {

    /**
     * Status 1, sent at rate 0.1. AdLogQueue.add calls it before the entry is checked or enqueued,
     * so queueSize does not yet include the entry.
     */
    public static void reportStart(AdLogEntry entry, AdLogConfig config, int queueSize) {
        try {
            report(entry, config, RetryQueueEvent.create()
                    .setStatus(1)
                    .setQueueSize(queueSize));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 5, with the entry's age in milliseconds as the delay. AdLogQueue.pollForRetry calls
     * it after incrementing retryCount, so the reported count already includes the new attempt.
     */
    public static void reportStartWithDelay(AdLogEntry entry, AdLogConfig config, int queueSize, long delay) {
        try {
            report(entry, config, RetryQueueEvent.create()
                    .setStatus(5)
                    .setQueueSize(queueSize)
                    .setDelayTime(delay));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Shorthand for reportEvent with alwaysEnabled false, which sets the sample rate to 0.1.
     */
    public static void report(AdLogEntry entry, AdLogConfig config, RetryQueueEvent payload) {
        reportEvent(entry, config, false, payload);
    }

    /**
     * Has no try/catch of its own, so entry.info must be non-null or this throws. Only the status
     * wrappers shield callers from that.
     */
    public static void reportEvent(AdLogEntry entry, AdLogConfig config, boolean alwaysEnabled, RetryQueueEvent payload) {
        final AdTemplate adTemplate = entry.info.adTemplate;

        // Every event carries the entry's action type, retry count, last HTTP code and detail
        // text. It also carries the configured maximum queue size, so queueSize can be read
        // against the cap.
        payload.setActionType(entry.info.actionType)
                .setRetryCount(entry.retryCount)
                .setHttpCode(entry.statusCode)
                .setErrorMsg(entry.detail)
                .setMaxQueueSize(config.maxCacheSize)
                .setAdTemplate(adTemplate);

        // The alwaysEnabled flag picks the sample rate: true passes 1.0 and false passes 0.1.
        final CommercialBuilder builder = CommercialBuilder
                .create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(alwaysEnabled ? 1.0 : 0.1)
                .setParams(CommercialParams.fromTemplate(adTemplate))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(payload);

        CommercialSender.send(builder);
    }

    /**
     * Status 2, at rate 0.1. It is sent after AdLogQueue.add has enqueued the entry, so queueSize
     * includes it.
     */
    public static void reportSuccess(AdLogEntry entry, AdLogConfig config, int queueSize) {
        try {
            report(entry, config, RetryQueueEvent.create()
                    .setStatus(2)
                    .setQueueSize(queueSize));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 6 goes through reportEvent with alwaysEnabled true, so unlike reportStartWithDelay it
     * is sent at rate 1.0.
     */
    public static void reportSuccessWithDelay(AdLogEntry entry, AdLogConfig config, int queueSize, long delay) {
        try {
            reportEvent(entry, config, true, RetryQueueEvent.create()
                    .setStatus(6)
                    .setQueueSize(queueSize)
                    .setDelayTime(delay));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 3, at rate 1.0. AdLogQueue.add sends it when an entry has reached maxRetryCount and
     * is dropped.
     */
    public static void reportFailure(AdLogEntry entry, AdLogConfig config, int queueSize) {
        try {
            reportEvent(entry, config, true, RetryQueueEvent.create()
                    .setStatus(3)
                    .setQueueSize(queueSize));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 4, at rate 0.1. AdLogQueue.pollForRetry sends it for every entry it removes, before
     * the age check runs.
     */
    public static void reportAbort(AdLogEntry entry, AdLogConfig config, int queueSize) {
        try {
            report(entry, config, RetryQueueEvent.create()
                    .setStatus(4)
                    .setQueueSize(queueSize));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 7, at rate 1.0. AdLogQueue.add sends it for the oldest entry it evicts when the queue
     * is at maxCacheSize.
     */
    public static void reportTimeout(AdLogEntry entry, AdLogConfig config, int queueSize) {
        try {
            reportEvent(entry, config, true, RetryQueueEvent.create()
                    .setStatus(7)
                    .setQueueSize(queueSize));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

}
