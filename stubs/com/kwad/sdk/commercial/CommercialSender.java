// Stand-in for the Kuaishou SDK's commercial logger (its log service can't be had): keeps a record when its
// sample rate lets it through and writes it to the log.
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;

import java.util.Random;

public class CommercialSender {
    private static final Random RANDOM = new Random();

    public static void send(CommercialBuilder builder) {
        if (builder != null && RANDOM.nextDouble() < builder.sampleRate) {
            Logger.d("CommercialSender", builder.toJson().toString());
        }
    }

    public static void send(String key, JsonModel msg) {
        Logger.d("CommercialSender", key + ' ' + (msg == null ? null : msg.toJson()));
    }

    public static void sendHybrid(String key, JsonModel msg) {
        send(key, msg);
    }
}
