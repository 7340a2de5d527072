// Stand-in for the Kuaishou SDK's key store: the SDK's keys can't be had, so each key index gets a random
// 16-character key made on first use and kept for the process.
package com.kwad.sdk.utils;

import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;

public class KeyProvider {
    private static final ConcurrentHashMap<Integer, String> KEYS = new ConcurrentHashMap<>();

    public static String getKey(int index) {
        return KEYS.computeIfAbsent(index, i -> {
            byte[] bytes = new byte[8];
            new SecureRandom().nextBytes(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        });
    }
}
