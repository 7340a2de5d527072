/*
 * Decides whether a URL points at a blocked host by matching its host against keyword substrings.
 * isBlockedUrl extracts the host and tries a fixed list first, then a list supplied by
 * ConfigHelper.
 */
package com.kwad.sdk.core.config;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import java.net.URI;
import java.util.Iterator;

public final class BlockedUrlChecker {
    /**
     * Decoded once when the class is loaded; the host matches if it contains any entry.
     */
    public static final String[] hostKeywords = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};

    public static boolean isBlockedUrl(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        try {
            String host = new URI(urlString).getHost();
            // A relative URL has a null host, which both checks treat as not blocked.
            return containsStaticKeyword(host) || containsDynamicKeyword(host);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean containsStaticKeyword(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        for (String keyword : hostKeywords) {
            if (src.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsDynamicKeyword(String src) {
        if (TextUtils.isEmpty(src)) {
            return false;
        }
        // The list is fetched fresh on each call.
        Iterator<String> it = ConfigHelper.getHostKeywords().iterator();
        while (it.hasNext()) {
            if (src.contains(it.next())) {
                return true;
            }
        }
        return false;
    }
}
