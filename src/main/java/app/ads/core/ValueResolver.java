/*
 * Looks up a key in the application's manifest meta-data and returns its value as text, or the
 * default when the key is absent or the lookup throws. The holder class gives one shared instance.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Reads a string from the app's manifest meta-data, with a default. */
public final class ValueResolver {
    public static final class SingletonHolder {
        public static final ValueResolver INSTANCE = new ValueResolver();
    }

    public String resolve(Context context, Context fallback, String key, String defValue) {
        // The fallback context is used only when the first one is null.
        Context ctx = context != null ? context : fallback;
        try {
            ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                // String.valueOf turns a number or boolean stored as meta-data into text, so an
                // integer 5 comes back as "5".
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }
}
