/*
 * Process-wide wrapper over one private SharedPreferences file, created lazily from the SDK's
 * context and read or written by key.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's plain key-value store (server config, registration date, user id), on SharedPreferences.
 */
public final class Preferences {
    private static Preferences instance;
    public final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; SdkInitializer's holder
     * must already have a context before the first call.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(SdkInitializer.InstanceHolder.instance.getContext());
        }
        return instance;
    }

    public static Preferences get() {
        return getInstance();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * apply updates the in-memory map at once and writes to disk in the background, so nothing is
     * returned.
     */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }
}
