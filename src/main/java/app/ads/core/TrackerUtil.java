/*
 * Encrypts a value with a freshly built key and stores it under the given key in the named
 * storage. It does nothing for a blank name, a blank key or a null context. Every failure is
 * swallowed, and the method is synchronized on the class.
 */
package app.ads.core;

import android.content.Context;

import java.util.HashMap;

public final class TrackerUtil {

    public static synchronized void saveEncrypted(Context context, String name, String key, String value) {
        if (!LossReasonMapper.isBlank(name) && !LossReasonMapper.isBlank(key) && context != null) {
            try {
                String encrypted = Crypto.encrypt(Crypto.buildKey(), value);
                HashMap<String, String> map = new HashMap<>();
                map.put(key, encrypted);
                // A one-entry map is passed, so only this key is written in this call.
                LossReasonMapper.putStrings(context, name, map);
            } catch (Throwable th) {
                // Failures are ignored.
            }
        }
    }
}
