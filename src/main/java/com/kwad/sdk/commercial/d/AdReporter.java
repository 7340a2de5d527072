/*
 * Sends ad event records through one shared report method at a sample rate of 0.001. Each public
 * reportEvent method builds a CommercialEventInfo carrying a decoded event name and hands it to
 * report along with the ad template. report stamps the template onto the info, derives params from
 * the template, and passes the built record to CommercialSender. Every wrapper catches any
 * Throwable and forwards it to ServiceProvider.reportSdkCaughtException, so a failed report never
 * reaches the caller. report itself has no catch.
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
public final class AdReporter {

    /**
     * Mutates the passed info by setting its ad template before sending. A null info throws
     * NullPointerException at that call, and the exception reaches the caller because this method
     * has no catch.
     */
    public static void report(AdTemplate adTemplate, CommercialBaseInfo commercialInfo) {
        commercialInfo.setAdTemplate(adTemplate);
        // The rate 0.001 is one tenth of CommercialReporter's plain rate of 0.01 and one hundredth
        // of its error rate of 0.1.
        CommercialSender.send(CommercialBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.001)
                .setParams(CommercialParams.fromTemplate(adTemplate))
                .setKeys(StringDecoder.decode(""), StringDecoder.decode(""))
                .setInfo(commercialInfo));
    }

    /**
     * The methods from reportEventF through reportEventBigA differ only in the decoded event name
     * given to setEvent; each takes just the template and adds no other field.
     */
    public static void reportEventF(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            // Catching Throwable also takes in Errors such as OutOfMemoryError, which are handed
            // to the SDK's caught-exception reporter instead of propagating.
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventG(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventH(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventI(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventJ(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventK(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Like its neighbours, this takes only the template, so any extra per-event data would need
     * more setters on the info, as reportWithFlag does with setFlag.
     */
    public static void reportEventL(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventM(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventN(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventO(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventP(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * A null adTemplate is not checked here. Any exception that setAdTemplate or
     * CommercialParams.fromTemplate throws because of it is swallowed by the catch below.
     */
    public static void reportEventQ(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventR(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventS(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventT(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventU(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventV(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * The return type is void, so callers cannot tell whether the event was sent, sampled out or
     * failed.
     */
    public static void reportEventW(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventX(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventY(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    public static void reportEventZ(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Behaves like reportEventF, but with its own decoded event name.
     */
    public static void reportEventBigA(AdTemplate adTemplate) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode("")));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

    /**
     * Same as the single-event wrappers, except that the caller's boolean is also recorded through
     * setFlag on the info that setEvent returns.
     */
    public static void reportWithFlag(AdTemplate adTemplate, boolean flag) {
        try {
            report(adTemplate, CommercialEventInfo.create()
                    .setEvent(StringDecoder.decode(""))
                    .setFlag(flag));

        } catch (Throwable e) {
            ServiceProvider.reportSdkCaughtException(e);
        }
    }

}
