package app.ads.core;

import android.annotation.SuppressLint;
import android.content.Context;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("StaticFieldLeak")
public final class PrefsStore {
    public static final String prefsName = StringHelper.decode(StringDecoder.decrypt(""));
    @Nullable
    public static Context appContext;

    @JvmStatic
    public static final int getInt2(@Nullable String key, int def) {
        int ret = 0;
        try {
            ret = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key, def);
        } catch (Exception ignored) {
        }
        return ret;
    }

    @JvmStatic
    @NotNull
    public static final String getString2(@Nullable String key, @Nullable String def) {
        String ret = "";
        try {
            ret = String.valueOf(appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, def));
        } catch (Exception ignored) {
        }
        return ret;
    }

    @JvmStatic
    public static final boolean getBoolean2(@Nullable String key, boolean def) {
        boolean ret = def;
        try {
            ret = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, def);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @JvmStatic
    public static final void putInt2(@Nullable String key, int value) {
        try {
            appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @JvmStatic
    public static final void putBoolean2(@Nullable String key, boolean value) {
        try {
            appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static {
        appContext = SlotValidator.context;
    }
}
