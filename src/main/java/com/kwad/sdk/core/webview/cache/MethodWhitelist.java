/*
 * Holds a fixed list of method names, filled once when the class is first loaded, and answers
 * exact-match membership queries against it.
 */
package com.kwad.sdk.core.webview.cache;

import app.ads.core.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public final class MethodWhitelist {
    /**
     * isAllowed reads this shared, mutable list directly, so any string added to it later is
     * accepted as well.
     */
    public static final List<String> WHITELIST = new ArrayList<>();

    static {
        // Fifteen entries are added here in order; a repeated entry would just appear twice and
        // would not change any isAllowed result.
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
        WHITELIST.add(StringDecoder.decode(""));
    }

    public static boolean isAllowed(final String method) {
        // List.contains compares with equals over a linear scan, so matching is exact and
        // case-sensitive; a null method matches only if a null entry was added.
        return WHITELIST.contains(method);
    }
}
