/*
 * Decides, once per process, whether a feature is allowed on this device, using a switch flag and
 * a JSON rule set read from AppConfigService. loadAsync runs the load on a background task and
 * parses the JSON into the shared static SwitchConfig. applyConfig then turns each non-empty rule
 * into a bit, tests the selected rules against the device and app, and saves the verdict in
 * preferences. isAllowed answers from that saved value until a load has started, and from the
 * in-memory allowed field after that. All state is static and shared by every caller.
 */
package com.kwad.sdk.core.config2;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.model.ResponseModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.utils.AppUtils;
import com.kwad.sdk.utils.DeviceInfoUtils;
import com.kwad.sdk.utils.PrefUtils;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.ScheduleUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 配置管理
 */
public final class SwitchManager {

    /**
     * Set by the first loadAsync task so later tasks return at once; isAllowed also uses it to
     * choose between memory and preferences.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);

    public static boolean enabled;
    public static SwitchConfig config;
    /**
     * Starts true, so the device counts as allowed until a load decides otherwise.
     */
    public static boolean allowed = true;

    public static void loadAsync() {
        ScheduleUtils.execute(new SafeTask() {
            @Override
            public final void doTask() {
                // getAndSet checks and claims in one atomic step, so only one task loads even if
                // loadAsync is called repeatedly.
                if (getInitStarted().getAndSet(true)) {
                    return;
                }
                // Any failure, including malformed JSON, is swallowed and leaves allowed at
                // whatever value it last had.
                try {
                    setConfig(new SwitchConfig());
                    setEnabled(ServiceProvider.get(AppConfigService.class).isSwitchEnabled());
                    String switchJson = ServiceProvider.get(AppConfigService.class).getSwitchJson();

                    if (getEnabled() && !TextUtils.isEmpty(switchJson)) {
                        getConfig().parseJson(new JSONObject(switchJson));
                        onLoaded();
                    } else {
                        // With the switch off this stores false; with it on but no JSON it stores
                        // true. This path does not save the value to preferences.
                        setAllowed(getEnabled());
                    }
                } catch (Throwable ignore) {
                }
            }
        });
    }

    public static void onLoaded() {
        applyConfig();
    }

    public static void applyConfig() {
        // Reset first so that a config with no rules leaves the device allowed.
        allowed = true;
        if (config == null) {
            return;
        }
        int flags = computeFlags();
        applyFlags(flags);

        PrefUtils.saveBoolean(StringDecoder.decode(""),
                StringDecoder.decode(""), allowed);
    }

    /**
     * Each rule owns a distinct bit, so XOR acts as OR here: blocked models plus minVersion 5
     * gives 1 ^ 2 = 3.
     */
    public static int computeFlags() {
        return (!config.blockedModels.isEmpty() ? 1 : 0)
                ^ (config.minVersion != 0 ? 2 : 0)
                ^ (!config.blockedApps.isEmpty() ? 4 : 0)
                ^ (!config.blockedBrands.isEmpty() ? 8 : 0);
    }

    public static boolean isAllowed() {
        if (initStarted.get()) {
            return allowed;
        } else {
            return PrefUtils.getBoolean(StringDecoder.decode(""),
                    StringDecoder.decode(""), true);
        }
    }

    public static AtomicBoolean getInitStarted() {
        return initStarted;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static SwitchConfig getConfig() {
        return config;
    }

    public static boolean setAllowed(boolean allowed) {
        SwitchManager.allowed = allowed;
        return allowed;
    }

    public static boolean setEnabled(boolean enabled) {
        SwitchManager.enabled = enabled;
        return enabled;
    }

    public static SwitchConfig setConfig(SwitchConfig config) {
        SwitchManager.config = config;
        return config;
    }

    // Each set bit selects one rule; the first rule that passes allows again.
    public static void applyFlags(int flags) {
        // Counts binary digits up to the highest set bit. For flags 10 (1010) four positions are
        // scanned and bits 1 and 3 are checked; flags 0 gives one pass with nothing set.
        int flagSize = Integer.toBinaryString(flags).length();
        for (int i = 0; i < flagSize; i++) {
            int flag = 1 << i;
            if ((flags & flag) != 0) {
                // Cleared before each selected rule, so the final result is false only when every
                // selected rule fails.
                allowed = false;
                checkFlag(i);
                if (allowed) {
                    break;
                }
            }
        }
    }

    public static void checkFlag(int flag) {
        switch (flag) {
            case 0:
                if (!config.blockedModels.contains(DeviceInfoUtils.getDeviceModel())) {
                    allowed = true;
                }
                break;
            case 1:
                // Passes only when the installed version code is strictly above minVersion; an
                // equal value fails.
                if (config.minVersion < AppUtils.getAppVersionCode()) {
                    allowed = true;
                }
                break;
            case 2:
                if (!config.blockedApps.contains(StringDecoder.decode(""))) {
                    allowed = true;
                }
                break;
            case 3:
                if (!config.blockedBrands.contains(DeviceInfoUtils.getDeviceBrand())) {
                    allowed = true;
                }
                break;
        }
    }

    /**
     * Filled by parseJson in loadAsync; an empty list or a zero minVersion turns that rule off in
     * computeFlags.
     */
    @KsJson
    public static class SwitchConfig extends ResponseModel {

        public int minVersion;
        public List<String> blockedApps;
        public List<String> blockedModels;
        public List<String> blockedBrands;
    }
}
