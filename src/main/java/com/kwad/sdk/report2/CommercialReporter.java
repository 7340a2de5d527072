package com.kwad.sdk.report2;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.report.model.CommercialEvent;
import com.kwai.adclient.kscommerciallogger.model.LogCategory;

public class CommercialReporter {
  public static final String TAG = StringDecoder.decode("") + CommercialReporter.class.getSimpleName();

  public static void report(CommercialEvent commercialEvent) {
    CommercialSender.report(
        CommercialBuilder.obtain()
            .setTag(StringDecoder.decode(""))
            .setRatio(1.0)
            .setEventInfo(StringDecoder.decode(""), StringDecoder.decode(""))
            .setPayload(commercialEvent)
            .setCategory(LogCategory.EVENT));
  }
}
