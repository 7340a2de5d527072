/*
 * Decides whether stack traces or a piece of text match the include and exclude keywords held by
 * CrashConfig. isIgnoredThrowable gathers the frame arrays of a throwable and its causes, and
 * containsIgnoredStack passes each array to shouldIgnore. shouldIgnore looks for an include
 * keyword in frame class names through containsClassName, then rejects the match if
 * containsExcludedClass finds an exclude keyword. The keyword lists are read from the CrashConfig
 * singleton on every call, so a config change applies to the next check. isIgnoredName is a
 * separate test that uses two fixed prefixes, a SolderManager thread-name check and a static set
 * of names.
 */
package com.kwad.sdk.crash.filter;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.library.solder.lib.SolderManager;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.crash.CrashConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StackFilter {
    /**
     * Public, mutable and filled once when the class loads; isIgnoredName tests exact membership,
     * not substrings.
     */
    public static Set<String> ignoredClassNames = new HashSet();

    static {
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
        ignoredClassNames.add(StringDecoder.a(""));
    }

    /**
     * Matches by substring, so keyword "Foo" also hits "com.x.FooBar"; it logs and returns at the
     * first hit, and skips frames whose class name is null or empty.
     */
    public static boolean containsClassName(@NonNull StackTraceElement[] stackTraceElementArr, String str) {
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(str)) {
                Logger.d(StringDecoder.a(""), new StringBuilder(StringDecoder.a("")).append(className).append(StringDecoder.a(""))
                        .append(str).toString());
                return true;
            }
        }
        return false;
    }

    /**
     * Same substring test as containsClassName, used for exclude keywords; an empty array gives
     * false.
     */
    public static boolean containsExcludedClass(StackTraceElement[] stackTraceElementArr, String str) {
        for (StackTraceElement stackTraceElement : stackTraceElementArr) {
            String className = stackTraceElement.getClassName();
            if (!TextUtils.isEmpty(className) && className.contains(str)) {
                Logger.d(StringDecoder.a(""), new StringBuilder(StringDecoder.a("")).append(className).append(StringDecoder.a("")).append(str).toString());
                return true;
            }
        }
        return false;
    }

    // True when the text holds an include keyword and no exclude keyword; true as well when no include keywords are set.
    public static boolean containsIgnoredKeyword(String str) {
        boolean result = false;
        // Empty or null text is rejected before the config is read, even when no include keywords
        // exist.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        String[] keywords = CrashConfig.getInstance().getIncludeKeywords();
        if (keywords == null || keywords.length == 0) {
            return true;
        }
        int length = keywords.length;
        boolean matched = false;
        for (int i = 0; i < length; i++) {
            // Overwritten on each pass, so the break keeps the first true; for include {"a"},
            // exclude {"b"} and text "cab", this is true and the exclude loop then returns false.
            matched = str.contains(keywords[i]);
            if (matched) {
                break;
            }
        }
        if (matched) {
            // Exclude keywords are read only after an include match, and the returned array must
            // be non-null here.
            for (String excluded : CrashConfig.getInstance().getExcludeKeywords()) {
                if (str.contains(excluded)) {
                    return result;
                }
            }
        }
        result = matched;
        return result;
    }

    /**
     * A single matching trace decides; an empty list gives false.
     */
    public static boolean containsIgnoredStack(@NonNull List<StackTraceElement[]> list) {
        for (StackTraceElement[] stackTraceElementArr : list) {
            if (shouldIgnore(stackTraceElementArr)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnoredName(String str) {
        // Prefix and thread-name checks run first; only a hit in the name set is logged.
        if (isIgnoredPrefix(str) || SolderManager.containsThreadName(str)) {
            return true;
        }
        Set<String> set = ignoredClassNames;
        if (set == null || !set.contains(str)) {
            return false;
        }
        LogHelper.logText(new StringBuilder(StringDecoder.a("")), str, StringDecoder.a(""));
        return true;
    }

    public static boolean isIgnoredPrefix(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Null or empty names fail the guard above; otherwise either of two fixed prefixes counts.
        if (str.startsWith(StringDecoder.a(""))) {
            return true;
        }
        return str.startsWith(StringDecoder.a(""));
    }

    // Collects the stack traces of the throwable and up to four of its causes.
    public static boolean isIgnoredThrowable(@NonNull Throwable th) {
        // The capacity and the loop limit are both 5, so a long or cyclic cause chain still stops;
        // an exception with one cause gives two arrays.
        ArrayList arrayList = new ArrayList(5);
        for (int i = 0; i < 5; i++) {
            arrayList.add(th.getStackTrace());
            th = th.getCause();
            if (th == null) {
                break;
            }
        }
        return containsIgnoredStack(arrayList);
    }

    // True when a frame matches an include keyword and no frame matches an exclude keyword; true as well when no include keywords are set.
    public static boolean shouldIgnore(StackTraceElement[] stackTraceElementArr) {
        // A null or empty trace is never ignored, while a non-empty one is ignored whenever no
        // include keywords are set.
        if (stackTraceElementArr == null || stackTraceElementArr.length == 0) {
            return false;
        }
        String[] keywords = CrashConfig.getInstance().getIncludeKeywords();
        if (keywords == null || keywords.length == 0) {
            return true;
        }
        int length = keywords.length;
        boolean matched = false;
        for (int i = 0; i < length; i++) {
            // For include {"sdk"}, exclude {"app"} and frames com.sdk.A and com.app.B, this
            // matches at A, then the exclude check hits B and the result is false.
            matched = containsClassName(stackTraceElementArr, keywords[i]);
            if (matched) {
                break;
            }
        }
        if (matched) {
            for (String str : CrashConfig.getInstance().getExcludeKeywords()) {
                if (containsExcludedClass(stackTraceElementArr, str)) {
                    return false;
                }
            }
        }
        return matched;
    }
}
