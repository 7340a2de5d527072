/*
 * Decides whether a JSON rule applies to this device by checking the Android SDK level, the
 * installed versions of named apps, and a restriction flag. containsRuleValue finds a rule whose
 * keyed string equals a value and runs isRuleMatch on it, which chains checkSdkVersion, checkRules
 * and checkNotRestricted. checkRules splits each entry's package string into app names, looks each
 * one up through getCachedRule, and hands its version to matchRule for a range, include or exclude
 * test. getCachedRule memoizes lookups, misses included, in a shared static map. setContextField
 * separately writes a string into a field of a context's wrapped object by reflection.
 */
package com.ss.android.socialbase.appdownloader.environment;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.AppPackageUtils;
import com.ss.android.socialbase.appdownloader.AppPackageUtils.AppInfo;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadRuleChecker {
    /**
     * Maps app names to their AppInfo; a null value records a lookup that found nothing, so it is
     * not repeated. The map is not synchronized.
     */
    public static final HashMap<String, AppInfo> ruleCache = new HashMap();

    /**
     * The emptiness check and the swallowed exception mean callers get null for empty input, an
     * unknown app or any lookup failure.
     */
    public static AppInfo getRule(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            if (!TextUtils.isEmpty(str)) {
                AppInfo cachedRule = getCachedRule(str);
                if (cachedRule != null) {
                    return cachedRule;
                }
            }
        } catch (Throwable th) {
        }
        return null;
    }

    /**
     * Returns true at the first entry whose keyed value equals value and that passes isRuleMatch;
     * a null array, an empty value or non-object entries give false.
     */
    public static boolean containsRuleValue(JSONArray rules, String value) {
        if (rules != null && !TextUtils.isEmpty(value)) {
            for (int i = 0, n = rules.length(); i < n; i++) {
                JSONObject rule = rules.optJSONObject(i);
                if (rule != null && value.equals(rule.optString(StringDecoder.decode(""))) && isRuleMatch(rule)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(JSONArray arr, String target) {
        if (arr != null && target != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                // Entries are trimmed before the case-insensitive compare, so " 12abc" matches
                // "12ABC"; an index with no string yields the empty string.
                String item = arr.optString(i).trim();
                if (target.equalsIgnoreCase(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null or empty list passes. An entry without a package string fails the whole check, null
     * entries are skipped, and every listed app that is found must match.
     */
    public static boolean checkRules(JSONArray rules) {
        if (rules == null) {
            return true;
        }
        int len = rules.length();
        if (len == 0) {
            return true;
        }
        // Only a found, matching app sets this to true, so a list whose apps are all missing
        // returns false.
        boolean result = false;
        for (int i = 0; i < len; i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule != null) {
                String pkg = rule.optString(StringDecoder.decode(""));
                JSONArray includes = rule.optJSONArray(StringDecoder.decode(""));
                JSONArray excludes = rule.optJSONArray(StringDecoder.decode(""));
                String ranges = rule.optString(StringDecoder.decode(""));
                if (TextUtils.isEmpty(pkg)) {
                    return false;
                }
                String[] apps = pkg.split(StringDecoder.decode(""));
                for (String app : apps) {
                    // One reserved name stands for the current ROM, and the ROM name from
                    // RomDetector is looked up in its place.
                    if (StringDecoder.decode("").equals(app)) {
                        app = RomDetector.getCurrentRomName();
                    }
                    AppInfo appInfo = getCachedRule(app);
                    if (appInfo != null) {
                        result = matchRule(includes, excludes, ranges, appInfo);
                        // The first found app that fails ends the check with false, and later
                        // entries are never examined.
                        if (!result) {
                            return false;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Exactly one test runs, chosen in order: a non-empty ranges string first, then a non-empty
     * include list, then a non-empty exclude list; with none of them the result is false.
     */
    public static boolean matchRule(JSONArray includes, JSONArray excludes, String ranges, @NonNull AppInfo appInfo) {
        String versionName = appInfo.getVersionName();
        int code = appInfo.getVersionCode();
        String tag = StringBuilderUtils.concat("", new StringBuilder().append(code), versionName);
        if (!TextUtils.isEmpty(ranges)) {
            try {
                // ranges are given as start/end pairs
                String[] arr = ranges.split(StringDecoder.decode(""));
                // Each pair is an inclusive bound: for code 150 and pairs 100,200 the first pair
                // matches. An odd count or a non-numeric part throws, is logged, and gives false
                // unless an earlier pair already matched.
                for (int i = 0; i < arr.length; i += 2) {
                    int start = Integer.parseInt(arr[i]);
                    int end = Integer.parseInt(arr[i + 1]);
                    if (code >= start && code <= end) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (includes != null && includes.length() > 0) {
            if (containsIgnoreCase(includes, tag)) {
                return true;
            }
        } else if (excludes != null && excludes.length() > 0 && !containsIgnoreCase(excludes, tag)) {
            return true;
        }
        return false;
    }

    public static boolean isRuleMatch(JSONObject rule) {
        if (rule == null) {
            return false;
        }
        JSONArray rules = rule.optJSONArray(StringDecoder.decode(""));
        // All three checks must pass and evaluation stops at the first failure, so checkRules'
        // package lookups run only after the SDK check passes.
        return checkSdkVersion(rule) && checkRules(rules) && checkNotRestricted(rule);
    }

    /**
     * Uses the same pair format as matchRule, compared against SDK_INT; a non-empty ranges string
     * overrides the minimum. A minimum of zero or less, including the -1 default for a missing
     * key, means no limit: SDK 30 passes a minimum of 26 and fails a minimum of 31.
     */
    public static boolean checkSdkVersion(JSONObject rule) {
        if (rule == null) {
            return true;
        }
        int version = Build.VERSION.SDK_INT;
        String ranges = rule.optString(StringDecoder.decode(""));
        int minVer = rule.optInt(StringDecoder.decode(""), -1);
        if (!TextUtils.isEmpty(ranges)) {
            try {
                String[] arr = ranges.split(StringDecoder.decode(""));
                for (int i = 0; i < arr.length; i += 2) {
                    int start = Integer.parseInt(arr[i]);
                    int end = Integer.parseInt(arr[i + 1]);
                    if (version >= start && version <= end) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When ranges are given but no pair holds the SDK level, or a part fails to parse, the
            // rule fails rather than falling back to the minimum.
            return false;
        } else if (minVer <= 0 || version >= minVer) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean checkNotRestricted(JSONObject rule) {
        if (rule == null) {
            return true;
        }
        // When SandboxDetector.isSafe returns true the flag is ignored; otherwise a flag of 1
        // rejects the rule and any other value, including a missing key read as 0, passes.
        if (SandboxDetector.isSafe()) {
            return true;
        }
        return rule.optInt(StringDecoder.decode("")) != 1;
    }

    /**
     * Reads two names from config, each resolved against its type string. The first names a field
     * declared on ContextWrapper whose value is fetched from context; the second names a field on
     * that object's class, which is set to value. Any missing input or reflective failure returns
     * false.
     */
    public static boolean setContextField(JSONObject config, Context context, String value) {
        if (TextUtils.isEmpty(value) || context == null || config == null) {
            return false;
        }
        String type = config.optString(StringDecoder.decode(""));
        try {
            String superClassName = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), type);
            String fieldName = ConfigValueResolver.resolve(config.optString(StringDecoder.decode("")), type);
            Field baseField = ContextWrapper.class.getDeclaredField(superClassName);
            baseField.setAccessible(true);
            Object baseObj = baseField.get(context);
            // getDeclaredField searches only the runtime class itself, not its superclasses, so a
            // field inherited from a parent class throws and gives false.
            Field field = baseObj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(baseObj, value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static AppInfo getCachedRule(String appName) {
        // containsKey, not get, separates a cached miss stored as null from an app never looked
        // up, so a missing app triggers only one AppPackageUtils lookup.
        if (ruleCache.containsKey(appName)) {
            AppInfo cached = ruleCache.get(appName);
            if (cached != null) {
                return cached;
            }
            return null;
        }
        AppInfo loaded = AppPackageUtils.getAppInfo(appName);
        ruleCache.put(appName, loaded);
        if (loaded != null) {
            return loaded;
        }
        return null;
    }
}
