package app.ads.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefsStore {

    public static String readPref(Context ctx, String prefsName, String prefsKey) {
        synchronized (PrefsStore.class) {
            if (ctx == null || AdUtils.isBlank(prefsName) || AdUtils.isBlank(prefsKey)) {
                return null;
            }
            try {
                SharedPreferences sharedPreferences = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

                String prefsValue = sharedPreferences.getString(prefsKey, "");
                if (AdUtils.isBlank(prefsValue)) return null;
                byte[] theKey = Crypto.buildKey();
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
                byte[] theKey = Crypto.buildKey();
                String dt = Crypto.encrypt(theKey, prefsValue);
                HashMap<String, String> prefsMap = new HashMap<>();
                prefsMap.put(prefsKey, dt);
                AdUtils.putStrings(ctx, prefsName, prefsMap);
            } catch (Throwable ignored) {
            }
        }
    }
}
