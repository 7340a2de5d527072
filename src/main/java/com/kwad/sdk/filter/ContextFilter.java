/*
 * Decides whether a given Android Context should be blocked, using rules loaded once from the app
 * config. loadConfig fetches a JSON object and parses it into the shared static config. isBlocked
 * then returns true only when the context's class is listed and some frame of the current thread's
 * stack matches a class-and-method rule. Until loading has installed a config, nothing is blocked.
 */
package com.kwad.sdk.filter;

import app.ads.core.StringDecoder;

import android.content.Context;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.ResponseModel;
import com.kwad.sdk.function.JsonFunction;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.AppConfigService;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.ScheduleUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.TextUtils2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class ContextFilter {
    public static final AtomicBoolean loadStarted = new AtomicBoolean(false);

    public static FilterConfig config;

    public static void loadConfig() {
        // getAndSet makes the load start at most once per process, so later calls return at once,
        // even if the first load failed.
        if (loadStarted.getAndSet(true)) {
            return;
        }
        ScheduleUtils.execute(new SafeTask() {
            @Override
            public final void doTask() {
                // An unparsed config is installed before parsing, and any Throwable below is
                // swallowed, so a failed load leaves that config in place.
                setConfig(new FilterConfig());
                try {
                    JSONObject jsonObject = ServiceProvider.get(AppConfigService.class)
                            .getAppConfigData(null, new JsonFunction() {
                                @Override
                                public final Object apply(Object object) {
                                    JSONObject json = (JSONObject) object;
                                    if (json != null) {
                                        // Only one nested object of the app config is parsed; a
                                        // null config yields null.
                                        return json.optJSONObject(StringDecoder.decode(""));
                                    }
                                    return null;
                                }
                            });
                    ContextFilter.getConfig().parseJson(jsonObject);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    public static FilterConfig getConfig() {
        return config;
    }

    public static FilterConfig setConfig(FilterConfig config) {
        ContextFilter.config = config;
        return config;
    }

    /**
     * Exact string comparison of the context's runtime class name against each listed name. The
     * first match logs and returns true.
     */
    public static boolean matchesContextClass(Context context, FilterConfig filterConfig) {
        String className = context.getClass().getName();
        // Iterates a snapshot copy, so changes to the config's list during the scan do not affect
        // it.
        CopyOnWriteArrayList<String> blocked = new CopyOnWriteArrayList<>(filterConfig.classNames);

        for (String filterClass : blocked) {
            if (StringUtils.isEquals(filterClass, className)) {
                Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                return true;
            }
        }

        return false;
    }

    public static boolean matchesStackElement(StackTraceElement element, FilterConfig filterConfig) {
        String elemClass = element.getClassName();
        String method = element.getMethodName();

        // Iterates a snapshot copy of the rules, as in matchesContextClass.
        CopyOnWriteArrayList<FilterConfig.StackRule> mayBlocked = new CopyOnWriteArrayList<>(filterConfig.stackRules);
        for (FilterConfig.StackRule stackRule : mayBlocked) {
            String ruleClass = stackRule.className;
            String ruleMethod = stackRule.methodName;

            // Both names must match one rule. For example, a rule with class a.B and method run
            // matches a frame a.B.run but not a.B.start.
            if (StringUtils.isEquals(ruleClass, elemClass) && StringUtils.isEquals(ruleMethod, method)) {
                Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the context's class and some frame of the current call stack
     * both match the configured rules.
     */
    public static boolean isBlocked(Context context) {
        // Before loadConfig has installed a config, every context passes.
        if (config == null) {
            return false;
        }

        // Both rule lists must be non-empty, since a block needs a class match and a stack match.
        if (TextUtils2.isEmpty(config.classNames) || TextUtils2.isEmpty(config.stackRules)) {
            return false;
        }

        // The class check runs first, so the stack is only captured and scanned for contexts whose
        // class is listed.
        if (matchesContextClass(context, config)) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            for (StackTraceElement elem : stack) {
                if (matchesStackElement(elem, config)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Filled by parseJson from the config object fetched in loadConfig.
     */
    @KsJson
    public static class FilterConfig extends ResponseModel {
        public List<String> classNames;
        public List<StackRule> stackRules;

        @KsJson
        public static class StackRule extends ResponseModel {
            public String className;
            public String methodName;
        }
    }
}
