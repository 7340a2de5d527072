/*
 * Keeps values in SharedPreferences in two ways. readPref and writePref take the file and key on
 * every call, encrypt the value with a key from Crypto.buildKey before writing and decrypt it
 * after reading, and hold the class lock so their calls do not interleave. The remaining getters
 * and setters use a fixed file name and the context copied from SlotValidator when the class
 * loads, store values in plain form, and swallow any exception.
 */
package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class PrefsStore {

    public static String readPref(Context ctx, String prefsName, String prefsKey) {
        synchronized (PrefsStore.class) {
            // A null context or a blank file name or key yields null rather than an exception, and
            // so does any failure while reading or decrypting.
            if (ctx == null || AdUtils.isBlank(prefsName) || AdUtils.isBlank(prefsKey)) {
                return null;
            }
            try {
                SharedPreferences sharedPreferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

                String prefsValue = sharedPreferences.getString(prefsKey, "");
                // A missing key reads as the empty default, which is treated as absent so
                // decryption never runs on it.
                if (AdUtils.isBlank(prefsValue)) return null;
                String theKey = Crypto.buildKey();
                return Crypto.decrypt(theKey, prefsValue);
            } catch (Throwable e) {
                return null;
            }
        }
    }

    public static void writePref(Context ctx, String prefsName, String prefsKey, String prefsValue) {
        synchronized (PrefsStore.class) {
            if (AdUtils.isBlank(prefsName) || AdUtils.isBlank(prefsKey) || ctx == null) {
                return;
            }
            try {
                String theKey = Crypto.buildKey();
                String dt = Crypto.encrypt(theKey, prefsValue);
                HashMap<String, String> prefsMap = new HashMap<>();
                prefsMap.put(prefsKey, dt);
                // Any failure here is dropped, so the caller cannot tell whether the value was
                // stored.
                AdUtils.putStrings(ctx, prefsName, prefsMap);
            } catch (Throwable ignored) {
            }
        }
    }

    public static final String prefsName = StringHelper.decode(StringDecoder.decrypt(""));
    public static Context appContext;

    public static final int getInt2(@Nullable String key, int def) {
        // On failure, for example while appContext is null, this returns 0 rather than def.
        int ret = 0;
        try {
            ret = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, def);
        } catch (Exception ignored) {
        }
        return ret;
    }

    public static final String getString2(@Nullable String key, @Nullable String def) {
        // On failure this returns an empty string; a null stored value with a null default comes
        // back as the text null, produced by String.valueOf.
        String ret = "";
        try {
            ret = String.valueOf(appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, def));
        } catch (Exception ignored) {
        }
        return ret;
    }

    public static final boolean getBoolean2(@Nullable String key, boolean def) {
        boolean ret = def;
        try {
            ret = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static final void putInt2(@Nullable String key, int value) {
        try {
            appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void putBoolean2(@Nullable String key, boolean value) {
        try {
            appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        // Copied once when the class initializes; if SlotValidator.appContext is null at that
        // moment, every fixed-file call fails until appContext is assigned directly.
        appContext = SlotValidator.appContext;
    }
}
