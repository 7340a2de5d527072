/*
 * Builds commercial action reports for an ad template and sends them through CommercialSender.
 * reportWithPosition, reportSecondary and reportError fill a CommercialActionInfo with a status
 * code, position, tab, template id and action. The info then goes to reportEvent, which attaches
 * the template and picks the sample rate: 0.1 for error reports and 0.01 for everything else. The
 * wrappers catch any Throwable and pass it to ServiceProvider.reportSdkCaughtException, while
 * report and reportEvent let exceptions reach the caller.
 */
package com.kwad.sdk.commercial.b;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

/**
 * 商业化框架上报日志工具类
 */
public final class CommercialReporter {

    /**
     * Takes the low-precision path, so plain reports go out at rate 0.01, and nothing is caught
     * here.
     */
    public static void report(AdTemplate adTemplate, CommercialBaseInfo commercialInfo) {
        reportEvent(adTemplate, false, commercialInfo);
    }

    /**
     * Forwards to reportError with an empty position and a decoded error message, so this goes out
     * as status 4 at rate 0.1.
     */
    public static void reportSimple(AdTemplate adTemplate, String tab, int templateId, int action) {
        try {
            reportError(adTemplate, "", tab, templateId, action, StringDecoder.decode(""));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Status 1 report; reportSecondary sends status 2 and reportError sends status 4, all with the
     * same remaining fields.
     */
    public static void reportWithPosition(AdTemplate adTemplate, String position, String tab, int templateId
            , int action) {
        try {
            report(adTemplate, CommercialActionInfo.create()
                    .setStatus(1)
                    .setPosition(position)
                    .setTab(tab)
                    .setTemplateId(templateId)
                    .setAction(action));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportError(AdTemplate adTemplate
            , String position, String tab, int templateId, int action, String error) {
        try {
            // Error reports pass highPrecision true, giving rate 0.1, ten times the 0.01 used by
            // report, and always carry error code 100006.
            reportEvent(adTemplate, true, CommercialActionInfo.create()
                    .setStatus(4)
                    .setPosition(position)
                    .setTab(tab)
                    .setTemplateId(templateId)
                    .setAction(action)
                    .setErrorCode(100006)
                    .setErrorMsg(error));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEvent(AdTemplate adTemplate
            , boolean highPrecision, CommercialBaseInfo commercialInfo) {
        // Sets the template on the caller's info object before building the record; a null info
        // throws NullPointerException here, and no catch stops it.
        commercialInfo.setAdTemplate(adTemplate);
        CommercialSender.send(CommercialBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(highPrecision ? 0.1 : 0.01)
                .setParams(CommercialParams.fromTemplate(adTemplate))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(commercialInfo));
    }

    public static void reportSecondary(AdTemplate adTemplate
            , String position, String tab, int templateId, int action) {
        try {
            report(adTemplate, CommercialActionInfo.create()
                    .setStatus(2)
                    .setPosition(position)
                    .setTab(tab)
                    .setTemplateId(templateId)
                    .setAction(action));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }
}
