/*
 * Reads a nested object from the remote app config and, only when its switch is 1, looks up a
 * class and methods named by that config through the app's class loader. It then sends the version
 * strings found as a commercial log. reportAsync runs this work through ScheduleUtils inside a
 * SafeTask, and reportAppVersion fetches and parses the config before sending. loadVersionInfo
 * does the reflective lookup. A missing config, a parse error, a disabled switch or a class not
 * found each ends the report without sending anything.
 */
package com.kwad.sdk.version;

import app.ads.core.StringDecoder;

import android.content.Context;

import androidx.annotation.Nullable;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.commercial.CommercialSender;
import com.kwad.sdk.commercial.CommercialBuilder;
import com.kwad.sdk.commercial.c.CommercialBaseInfo;
import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.function.JsonFunction;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.ScheduleUtils;
import com.kwad.sdk.utils.ReflectUtils;
import com.kwai.adclient.kscommerciallogger.model.LogLevel;

import org.json.JSONObject;

public class AppVersionReporter {

    @KsJson
    public static class SdkVersionInfo extends CommercialBaseInfo {
        /**
         * 1 when the class named by checkClassName is found, otherwise 0.
         */
        public int sdkExists;
        public String sdkVersion;
        public String extraInfo;
    }

    @KsJson
    public static class AppVersionConfig extends CommercialBaseInfo {
        /**
         * Only the value 1 enables reporting; 0 or a missing value stops it.
         */
        public int reportSwitch;
        public String sdkClassName;
        public String checkClassName;
        public String versionMethodName;
        public String sdkVersionMethodName;
        public String extraInfoMethodName;
    }

    public static void reportAsync() {
        ScheduleUtils.execute(new SafeTask() {
            @Override
            public final void doTask() {
                reportAppVersionTask();
            }
        });
    }

    public static void reportAppVersionTask() {
        reportAppVersion();
    }

    public static void reportAppVersion() {
        // The function picks one nested object from the config root by a decoded key;
        // optJSONObject yields null when it is absent or not an object.
        JSONObject cfg = ConfigHelper.getInstance().getAppConfigData(null,
                new JsonFunction() {
                    @Override
                    public final Object apply(Object root) {
                        JSONObject entry = (JSONObject) root;
                        return entry.optJSONObject(StringDecoder.decode(""));
                    }
                });

        if (cfg == null) {
            return;
        }

        AppVersionConfig config = new AppVersionConfig();
        try {
            config.parseJson(cfg);
        } catch (Throwable e) {
            return;
        }

        if (config.reportSwitch != 1) {
            return;
        }

        Context ctx = ServiceProvider.getContext();
        SdkVersionInfo sdkInfo = loadVersionInfo(ctx.getClassLoader(), config);
        if (sdkInfo == null) {
            return;
        }
        // Sent only after loadVersionInfo returned non-null.
        CommercialSender.send(CommercialBuilder.create()
                .setCategory(StringDecoder.decode(""))
                .setSampleRate(0.01)
                .setKeys(StringDecoder.decode(""),
                        StringDecoder.decode(""))
                .setInfo(sdkInfo)
                .setLevel(LogLevel.DEFAULT));
    }

    @Nullable
    public static SdkVersionInfo loadVersionInfo(ClassLoader loader,
                                                 AppVersionConfig cfg) {
        // A class that cannot be found returns null, and the caller then sends nothing.
        Class<?> sdkClass = ReflectUtils.findClass(cfg.sdkClassName, loader);
        if (sdkClass == null) {
            return null;
        }

        SdkVersionInfo info = new SdkVersionInfo();
        boolean exists = ReflectUtils.classExists(cfg.checkClassName);
        info.sdkExists = exists ? 1 : 0;

        // A no-argument static method on the found class yields an object, and the version and
        // extra-info methods are called on it; a non-String result throws ClassCastException,
        // which nothing here catches.
        Object versionHandle = ReflectUtils.callStaticMethod(sdkClass, cfg.versionMethodName);
        String version = (String) ReflectUtils.callMethod(versionHandle, cfg.sdkVersionMethodName);
        info.sdkVersion = version;

        String extra = (String) ReflectUtils.callMethod(versionHandle, cfg.extraInfoMethodName);
        info.extraInfo = extra;
        return info;
    }

}
