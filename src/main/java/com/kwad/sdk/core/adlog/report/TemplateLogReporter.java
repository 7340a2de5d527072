/*
 * Sends sampled telemetry about individual ad log requests, keyed by template and action type
 * rather than by queue state. Each status method builds an AdLogDetail with a fixed status number,
 * the action type and the template. Error, timeout and failure reports also carry the URL, HTTP
 * code and message. Every report goes through reportEvent, which adds retry fields when a queue
 * entry is given and sets category and sampling from its flag before sending through
 * CommercialSender. Status methods pass any Throwable to ServiceProvider.reportSdkCaughtException
 * instead of throwing.
 */
package com.kwad.sdk.core.adlog.report;

import app.ads.core.StringDecoder;

import androidx.annotation.Nullable;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.core.adlog.retry.AdLogEntry;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

public final class TemplateLogReporter {

    /**
     * Status 1 at the lower rates. It carries only the action type and template, with no URL or
     * HTTP code.
     */
    public static void reportStart(AdTemplate template, int actionType, AdLogEntry entry) {
        try {
            report(template, entry,
                    AdLogDetail.create()
                            .setStatus(1)
                            .setActionType(actionType)
                            .setAdTemplate(template));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 5 at the lower rates. reportErrorAsync sends the same status and fields with
     * alwaysEnabled true, so the two differ only in category and sampling.
     */
    public static void reportError(AdTemplate template, int actionType, String url, int statusCode, String detail, AdLogEntry entry) {
        try {
            report(template, entry,
                    AdLogDetail.create()
                            .setStatus(5)
                            .setActionType(actionType)
                            .setUrl(url)
                            .setHttpCode(statusCode)
                            .setErrorMsg(detail)
                            .setAdTemplate(template));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Shorthand for reportEvent with alwaysEnabled false, so the event gets the lower pair of
     * rates.
     */
    public static void report(AdTemplate template, @Nullable AdLogEntry entry, AdLogDetail payload) {
        reportEvent(template, entry, false, payload);
    }

    /**
     * With a null entry, retry mode and retry count stay unset on the payload. A non-null entry
     * marks the event with retry mode 1 and the entry's current retryCount.
     */
    public static void reportEvent(AdTemplate template, @Nullable AdLogEntry entry, boolean alwaysEnabled, AdLogDetail payload) {

        if (entry != null) {
            payload.setRetryMode(1)
                    .setRetryCount(entry.retryCount);
        }

        // The flag chooses the category and both rates. True gives 0.01 with an alternate of 1.0,
        // and false gives 0.0001 with 0.01, so each rate changes a hundredfold between the two
        // cases.
        final CommercialBuilder builder = CommercialBuilder
                .create()
                .setCategory(StringDecoder.decode(alwaysEnabled ? "" : ""))
                .setSampleRate(alwaysEnabled ? 0.01 : 0.0001)
                .setAltSampleRate(alwaysEnabled ? 1.0 : 0.01)
                .setParams(CommercialParams.fromTemplate(template))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(payload);

        CommercialSender.send(builder);
    }

    /**
     * Status 2 at the lower rates, with the same fields as reportStart.
     */
    public static void reportSuccess(AdTemplate template, int actionType, AdLogEntry entry) {
        try {
            report(template, entry,
                    AdLogDetail.create()
                            .setStatus(2)
                            .setActionType(actionType)
                            .setAdTemplate(template));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 5 again, but with alwaysEnabled true, so it uses the higher rates and the other
     * category.
     */
    public static void reportErrorAsync(AdTemplate ad, int actionType, String url, int statusCode, String errMsg, AdLogEntry entry) {
        try {
            reportEvent(ad, entry, true,
                    AdLogDetail.create()
                            .setStatus(5)
                            .setActionType(actionType)
                            .setUrl(url)
                            .setHttpCode(statusCode)
                            .setErrorMsg(errMsg)
                            .setAdTemplate(ad));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 4 at the higher rates. It carries the same URL, HTTP code and message fields as the
     * failure and error reports.
     */
    public static void reportTimeout(AdTemplate ad, int actionType, String url, int statusCode, String errMsg, AdLogEntry entry) {
        try {
            reportEvent(ad, entry, true,
                    AdLogDetail.create()
                            .setStatus(4)
                            .setActionType(actionType)
                            .setUrl(url)
                            .setHttpCode(statusCode)
                            .setErrorMsg(errMsg)
                            .setAdTemplate(ad));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

    /**
     * Status 3 at the higher rates. Its fields match reportTimeout and differ only in the status
     * number.
     */
    public static void reportFailure(AdTemplate ad, int actionType, String url, int statusCode, String errMsg, AdLogEntry entry) {
        try {
            reportEvent(ad, entry, true,
                    AdLogDetail.create()
                            .setStatus(3)
                            .setActionType(actionType)
                            .setUrl(url)
                            .setHttpCode(statusCode)
                            .setErrorMsg(errMsg)
                            .setAdTemplate(ad));
        } catch (Throwable th) {
            ServiceProvider.reportSdkCaughtException(th);
        }
    }

}
