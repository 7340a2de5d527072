/*
 * Starts block monitoring once from a JSON config string. monitorCrash posts a SafeTask through
 * ScheduleUtils, and the task parses the string with parseConfig, logs the result, passes
 * monitorConfig to BlockMonitor.start and sets hasInit. parseConfig falls back to a default with
 * maxCount 5 for empty or unparsable input, so the task always has a config to start with.
 */
package com.kwad.sdk.crash.online.monitor;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.online.monitor.block.BlockMonitor;
import com.kwad.sdk.crash.online.monitor.config.CrashMonitorInfo;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.ScheduleUtils;

import org.json.JSONObject;

public final class CrashMonitor {
    /**
     * Volatile, so a value written on the task thread is seen by the next task that reads it.
     */
    public static volatile boolean hasInit;

    public static CrashMonitorInfo createDefaultConfig() {
        CrashMonitorInfo crashMonitorInfo = new CrashMonitorInfo();
        // Only maxCount is set; the other MonitorConfig fields keep their initial values: empty
        // lists, zero flags and a ratio of 0.
        crashMonitorInfo.monitorConfig = new MonitorConfig();
        crashMonitorInfo.monitorConfig.maxCount = 5;
        return crashMonitorInfo;
    }

    public static void monitorCrash(final String str) {
        ScheduleUtils.execute(new SafeTask() {
            @Override
            public final void doTask() {
                if (CrashMonitor.hasInit) {
                    return;
                }
                String suffix = StringDecoder.a("");
                LogHelper.logText(new StringBuilder(StringDecoder.a("")), str, suffix);
                CrashMonitorInfo crashMonitorInfo = CrashMonitor.parseConfig(str);
                Logger.d(StringDecoder.a(""), crashMonitorInfo.toJson().toString());
                BlockMonitor.start(crashMonitorInfo.monitorConfig);
                // Set only after start returns, so an exception before this line leaves it false
                // and a later call tries again.
                CrashMonitor.hasInit = true;
            }
        });
    }

    public static CrashMonitorInfo parseConfig(String str) {
        if (TextUtils.isEmpty(str)) {
            return createDefaultConfig();
        }
        try {
            CrashMonitorInfo crashMonitorInfo = new CrashMonitorInfo();
            // A malformed string makes the JSONObject constructor throw, which leads to the catch
            // and the default config.
            crashMonitorInfo.parseJson(new JSONObject(str));
            return crashMonitorInfo;
        } catch (Exception e) {
            Logger.w(StringDecoder.a(""), e);
            return createDefaultConfig();
        }
    }
}
