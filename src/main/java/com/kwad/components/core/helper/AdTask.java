/*
 * Loads a parameter config, turns detection on only if one of its check classes can be loaded,
 * then scans the current thread's stack for caller class names (or their superclasses) containing
 * configured keywords and reports the result. The single shared instance from getInstance holds
 * config and hasValidConfig. init must run first: it fills config and, through applyConfig, sets
 * hasValidConfig. Until then evaluateScene reports false without reading config.
 */
package com.kwad.components.core.helper;

import app.ads.core.StringDecoder;

import android.os.SystemClock;
import android.text.TextUtils;

import com.kwad.components.core.report.DetectionReporter;
import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.config.item.ParamConfigItem;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdTask {
    public static final String TAG = "";
    public static final String CLASS_NAME = "com.kwad.components.core.s.m";
    public static volatile AdTask sInstance;

    public ParamConfigItem.Config config;
    public boolean hasValidConfig = false;

    /**
     * Measures with the elapsedRealtime clock, so startTime must come from that same clock.
     */
    public static void logElapsedTime(long startTime) {
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        Logger.d(TAG, StringDecoder.decode("") + elapsed);
    }

    // Walks at most four levels up the class hierarchy.
    public static boolean hasSuperclassMatch(List<String> keywords, Class<?> startClass) {
        // Checks the start class and then at most three superclasses: depth reaches 4 after the
        // fourth move. Example: keywords ["Foo"] and chain A, B, FooBase returns true on the third
        // class. A null start class returns false at once.
        Class<?> current = startClass;
        int depth = 0;
        while (current != null) {
            // Reaching a class with the decoded stop name ends the walk with false, even if that
            // name would have matched a keyword.
            if (TextUtils.equals(current.getName(), StringDecoder.decode(""))) {
                break;
            }
            for (String keyword : keywords) {
                if (current.getName().contains(keyword)) {
                    return true;
                }
            }
            current = current.getSuperclass();
            if (++depth >= 4) {
                break;
            }
        }
        return false;
    }

    private boolean stackMatches(List<String> classKeywords, List<String> stackKeywords) {
        // With null or empty classKeywords the method returns false, so stackKeywords is then
        // never checked.
        if (classKeywords == null || classKeywords.size() <= 0) {
            return false;
        }

        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            if (className != null) {
                for (String keyword : classKeywords) {
                    if (className.contains(keyword)) {
                        return true;
                    }
                }
            }
        }

        // The slower superclass pass runs only when no frame's own name matched.
        return stackElementsMatch(stackKeywords, stackTrace);
    }

    private boolean stackElementsMatch(List<String> keywords, StackTraceElement[] stackTrace) {
        if (keywords == null || keywords.isEmpty()) {
            return false;
        }

        long startTime = SystemClock.elapsedRealtime();
        Logger.d(TAG, StringDecoder.decode("") + startTime);

        for (StackTraceElement element : stackTrace) {
            String className = element.getClassName();
            // A frame is loaded only if its name avoids four excluded prefixes, does not contain
            // CLASS_NAME, starts with the required prefix, and passes isCheckableClassName.
            if (className != null && isAppClassName(className) && isCheckableClassName(className)) {

                try {
                    // Any Throwable from loading is swallowed, so one bad frame does not end the
                    // scan. The chain starts at the superclass, not at the frame class itself.
                    Class<?> clazz = Class.forName(className);
                    if (hasSuperclassMatch(keywords, clazz.getSuperclass())) {
                        logElapsedTime(startTime);
                        return true;
                    }
                } catch (Throwable ignored) {
                }

                try {
                    // When the name contains the decoded separator, everything from its last
                    // occurrence is cut off. The remaining class is loaded and its superclass
                    // chain is checked as well.
                    if (className.contains(StringDecoder.decode(""))) {
                        String baseClassName = className.substring(0, className.lastIndexOf(StringDecoder.decode("")));
                        Class<?> baseClass = Class.forName(baseClassName);
                        if (hasSuperclassMatch(keywords, baseClass.getSuperclass())) {
                            logElapsedTime(startTime);
                            return true;
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        }

        // Elapsed time is logged on the no-match path as well as on each match.
        logElapsedTime(startTime);
        return false;
    }

    public static boolean isAppClassName(String className) {
        return !className.startsWith(StringDecoder.decode("")) &&
                !className.startsWith(StringDecoder.decode("")) &&
                !className.startsWith(StringDecoder.decode("")) &&
                !className.startsWith(StringDecoder.decode("")) &&
                !className.contains(CLASS_NAME) &&
                className.startsWith(StringDecoder.decode(""));
    }

    public static boolean isCheckableClassName(String className) {
        return !className.startsWith(StringDecoder.decode(""));
    }

    /**
     * Class.forName(String) initializes the class, so this can run its static initializer. Null,
     * empty or any failure gives false.
     */
    public static boolean isClassLoadable(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            Class.forName(className);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The volatile field lets the lock-free first check see a fully built instance. The second
     * check inside the lock stops two threads from both creating one.
     */
    public static AdTask getInstance() {
        if (sInstance == null) {
            synchronized (AdTask.class) {
                if (sInstance == null) {
                    sInstance = new AdTask();
                }
            }
        }
        return sInstance;
    }

    private void applyConfig() {
        if (config == null) return;

        // hasValidConfig is never reset. Once one check class loads, later calls skip this scan.
        // If no check class loads, applyConfig returns before any report.
        if (!hasValidConfig && config.checkClassNames.size() > 0) {
            for (String className : config.checkClassNames) {
                if (isClassLoadable(className)) {
                    hasValidConfig = true;
                    break;
                }
            }
        }

        if (!hasValidConfig) return;

        // Collects keys whose mapped class loads. Example: {"x":"a.B","y":"c.D"} with only a.B
        // loadable gives ["x"].
        List<String> disabledFeatures = new ArrayList<>();
        if (config.classNameMap.size() > 0) {
            for (Map.Entry<String, String> entry : config.classNameMap.entrySet()) {
                if (isClassLoadable(entry.getValue())) {
                    disabledFeatures.add(entry.getKey());
                }
            }
        }

        boolean isAbnormal = stackMatches(config.classKeywords, config.stackKeywords);
        DetectionReporter.getInstance().reportInit(isAbnormal, disabledFeatures);
    }

    public final boolean evaluateScene(SceneImpl scene, String errorMessage) {
        // Short-circuits, so the stack is not scanned before a valid config. A scene is still
        // reported with false.
        boolean isAbnormal = hasValidConfig && stackMatches(config.classKeywords, config.stackKeywords);
        DetectionReporter.getInstance().reportScene(scene, isAbnormal, errorMessage);
        return isAbnormal;
    }

    public final void init() {
        this.config = ConfigHelper.getParamConfig(SdkConfigs.paramSetting);
        // A null config leaves hasValidConfig unchanged. Each call reloads the config and reruns
        // applyConfig.
        if (config != null) applyConfig();
    }

    public final int getThreshold() {
        // Falls back to 0 when no config has been loaded.
        return config != null ? config.threshold : 0;
    }
}
