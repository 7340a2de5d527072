/*
 * Sends a CommercialEvent through CommercialSender as the info payload of a commercial log built
 * by CommercialBuilder.
 */
package com.kwad.sdk.report2;

import app.ads.core.StringDecoder;

import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.report.model.CommercialEvent;
import com.kwai.adclient.kscommerciallogger.model.LogCategory;

public class CommercialReporter {
  /**
   * TAG is a decoded prefix followed by this class's simple name.
   */
  public static final String TAG = StringDecoder.decode("") + CommercialReporter.class.getSimpleName();

  public static void report(CommercialEvent commercialEvent) {
    // A sample rate of 1.0 keeps every reported event. setCategory is called twice, and the
    // LogCategory.EVENT call comes last in the chain.
    CommercialSender.send(
        CommercialBuilder.create()
            .setCategory(StringDecoder.decode(""))
            .setSampleRate(1.0)
            .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
            .setInfo(commercialEvent)
            .setCategory(LogCategory.EVENT));
  }
}
