/*
 * Builds commercial telemetry reports from an ad template and hands them to CommercialSender. The
 * typed helpers fill a CommercialInfo and route it through reportEvent into sendReport, which
 * samples at 0.001. reportDetailed calls sendReport with the realtime flag, so it uses rate 1.0
 * and the other category. reportStatus builds its own CommercialEventInfo at rate 1.0. Before
 * sending, sendReport drops any report whose message contains a configured keyword. isBlocked
 * reads the keywords through loadConfig, which re-parses the filter config on each call and keeps
 * the result in cachedConfig.
 */
package com.kwad.sdk.commercial.report;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonModelCreator;
import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.utils.JsonUtils;

import java.util.List;

public final class CommercialReporter {

    /**
     * Last parsed filter config; written only by loadConfig and returned unchanged whenever the
     * config string is empty, so it stays null until a non-empty string has been parsed once.
     */
    public static ReportConfig cachedConfig;

    /**
     * Unlike the CommercialInfo paths, this skips the keyword filter and always uses rate 1.0; any
     * failure while building or sending goes to reportSdkCaughtException instead of the caller.
     */
    public static void reportStatus(AdTemplate adTemplate, String name, String status, String message, String extra) {
        try {
            CommercialBuilder commercialBuilder = CommercialBuilder.create()
                    .setCategory(StringDecoder.decode(""))
                    .setSampleRate(1.0d).setParams(CommercialParams.fromTemplate(adTemplate))
                    .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                    .setInfo(CommercialEventInfo.create()
                            .setName(name)
                            .setStatus(status)
                            .setMessage(message)
                            .setExtra(extra)
                            .setAdTemplate(adTemplate));
            CommercialSender.send(commercialBuilder);
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * Has no try/catch of its own, so exceptions from sendReport reach the caller; the wrappers
     * below catch them.
     */
    public static void reportEvent(AdTemplate adTemplate, CommercialInfo commercialInfo) {
        sendReport(adTemplate, false, commercialInfo);
    }

    public static void reportType1(AdTemplate adTemplate, int code, String message) {
        try {
            // Type 1 carries only code and message; extraCode and subCode are left at whatever
            // CommercialInfo.create() sets.
            reportEvent(adTemplate, CommercialInfo.create().setType(1).setCode(code).setMessage(message).setAdTemplate(adTemplate));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    public static void reportType4(AdTemplate adTemplate, int code, String message) {
        try {
            reportEvent(adTemplate, CommercialInfo.create().setType(4).setCode(code).setMessage(message).setAdTemplate(adTemplate));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    /**
     * The parameters take extraCode before subCode, while the chain sets subCode first; callers
     * must pass them in signature order.
     */
    public static void reportWithSpec(AdTemplate adTemplate, int code, String message, int extraCode, int subCode) {
        try {
            reportEvent(adTemplate, CommercialInfo.create().setType(2).setCode(code).setMessage(message).setSubCode(subCode).setExtraCode(extraCode).setAdTemplate(adTemplate));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    public static void reportDetailed(AdTemplate adTemplate, int code, String message, String detail, int extraCode, String extra, int subCode) {
        try {
            // Passes isRealtime true directly to sendReport, so these type 3 reports skip sampling
            // and use the realtime category.
            sendReport(adTemplate, true, CommercialInfo.create().setType(3).setCode(code).setMessage(message).setDetail(detail).setExtraCode(extraCode).setExtra(extra).setSubCode(subCode).setAdTemplate(adTemplate));
        } catch (Throwable throwable) {
            ServiceProvider.reportSdkCaughtException(throwable);
        }
    }

    public static void sendReport(AdTemplate adTemplate, boolean isRealtime, CommercialInfo information) {
        // Filtering looks only at the message field, so a report with an empty or null message is
        // never blocked.
        if (!isBlocked(information.message)) {
            // The category string depends on the flag, so realtime and sampled reports are filed
            // under different categories.
            String realtime = StringDecoder.decode(isRealtime ? "" : "");
            // realtime reports are always sent, the others only sampled
            double rate = isRealtime ? 1.0d : 0.001d;
            CommercialBuilder builder = CommercialBuilder.create().setCategory(realtime).setSampleRate(rate).setParams(CommercialParams.fromTemplate(adTemplate)).setKeys(StringDecoder.decode(""), StringDecoder.decode("")).setInfo(information);
            CommercialSender.send(builder);
        }
    }

    /**
     * Matches by substring, not whole words: with keywords ["timeout"], the message "net timeout
     * 5s" is blocked, and so is "timeouts". A missing config or a null keyword list blocks
     * nothing.
     */
    public static boolean isBlocked(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Called on every report, so a changed filter config takes effect on the next report
        // without a restart.
        ReportConfig conf = loadConfig();
        if (conf == null) {
            return false;
        }
        if (conf.blockedKeywords == null) {
            return false;
        }

        for (String keyword : conf.blockedKeywords) {
            // Empty keywords are skipped, because contains("") is true for every string and would
            // block everything.
            if (!TextUtils.isEmpty(keyword) && str.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * When the service returns an empty string, the previous cachedConfig is returned, possibly
     * null. Otherwise the parse result replaces it, even if it differs from the last one.
     */
    public static ReportConfig loadConfig() {
        String str = ServiceProvider.get(AppConfigService.class).getReportFilterConfig();
        if (!TextUtils.isEmpty(str)) {
            cachedConfig = JsonUtils.parse(str, new JsonModelCreator() {
                @Override
                public final JsonModel createInstance() {
                    // Supplies the empty instance that JsonUtils.parse fills from the JSON string.
                    return newConfig();
                }

                public static ReportConfig newConfig() {
                    return new ReportConfig();
                }
            });
        }
        return cachedConfig;
    }

    @KsJson
    public static class ReportConfig extends ResponseModel {

        /**
         * Keywords matched as substrings of report messages by isBlocked; null and empty entries
         * are tolerated.
         */
        public List<String> blockedKeywords;
    }
}
