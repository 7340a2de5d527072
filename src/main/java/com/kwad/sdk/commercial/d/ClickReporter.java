/*
 * Sends click-side event reports for an ad template through one report method at a sample rate of
 * 0.001. reportEventB and reportEventC differ only in their decoded event name, and both swallow
 * any Throwable into ServiceProvider.reportSdkCaughtException.
 */
package com.kwad.sdk.commercial.d;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialParams;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.commercial.event.CommercialEventInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;

/**
 * 商业化框架上报日志工具类
 */
public final class ClickReporter {

    /**
     * Same shape as AdReporter.report: it stamps the template onto the info and then sends, and
     * exceptions raised here reach the caller.
     */
    public static void report(AdTemplate adTemplate, CommercialBaseInfo commercialInfo) {
        commercialInfo.setAdTemplate(adTemplate);
        CommercialSender.send(CommercialBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.001)
                .setParams(CommercialParams.fromTemplate(adTemplate))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(commercialInfo));
    }

    public static void reportEventB(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));
        } catch (Throwable e) {
            // A failure is logged through the SDK exception hook, and the caller gets no error
            // signal.
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventC(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));
        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

}
