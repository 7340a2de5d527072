package com.dl.jinglei.loud.speaker.host;

import android.app.Application;

import app.ads.core.AdUtils;
import app.ads.core.AppBaseComponent;
import app.ads.core.LogAdapter;
import app.ads.core.PaymentContext;
import app.ads.core.SdkInitializer;
import app.ads.core.WebViewOpener;

import com.sdk.globals.payment.bean.PaymentConfig;

import org.robolectric.RuntimeEnvironment;

/** What the tests do as the host before a page opens. */
public final class AppHost {
    private AppHost() {
    }

    /** The user has agreed to the privacy dialog: the app's SDKs are set up, as the splash does (the process name,
     *  read from a hidden path, is the one the system gives the app's main process). */
    public static void agreeToPrivacy() {
        AdUtils.processName = RuntimeEnvironment.getApplication().getPackageName();
        SdkInitializer.enabled = true;
        SdkInitializer.initialized = false;
        SdkInitializer.InstanceHolder.instance.initSdks();
    }

    /** The payment setup that SdkInitializer makes only behind a hidden key: the host fills in the default
     *  PaymentConfig with the same objects as that block (the user stays unpaid). */
    public static void supplyPaymentSetup() {
        Application app = RuntimeEnvironment.getApplication();
        PaymentContext.Holder.INSTANCE.application = app;
        PaymentContext.Holder.INSTANCE.paymentConfig = new PaymentConfig.Builder().setEventListener(new WebViewOpener(app)).build();
        PaymentContext.Holder.INSTANCE.payCallback = new AppBaseComponent();
        PaymentContext.Holder.INSTANCE.loginCallback = new LogAdapter();
    }
}
