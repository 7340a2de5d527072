/*
 * Builds an intent to the settings screen for enabling a service and checks whether one of this
 * app's services is enabled. On Android 11 or later, getSettingsIntent first tries a detail screen
 * for the one component whose parsed APK entry matches a fixed value. If that does not resolve, it
 * falls back to a general settings intent chosen by API level, then to a default intent.
 * isServiceEnabled reads a secure setting list and accepts an entry naming a loadable class in
 * this package.
 */
package app.ads.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class ServiceSettingsUtils {

    /**
     * Key of the secure setting that isServiceEnabled reads.
     */
    public static final String SETTINGS_KEY = StringDecoder.decode("");

    public static Intent getSettingsIntent(@NonNull Context context) {
        Intent intent1 = null;
        if (AdCounter.isAndroid11OrLater()) {
            AdConfigData.KeyValue pair = null;
            // Only a single matching entry is used; more than one match counts as none.
            AdConfigData apkInfo = CompatUtils.parseApkInfo(context);
            if (apkInfo != null) {
                for (AdConfigData.KeyValue pair1 : apkInfo.pairs) {
                    if (TextUtils.equals(pair1.value, StringDecoder.decode(""))) {
                        if (pair != null) {
                            pair = null;
                            break;
                        }
                        pair = pair1;
                    }
                }
            }

            if (pair != null) {
                Intent detailIntent = new Intent(StringDecoder.decode(""));
                // The extra names the component by this app's package and the matched entry's key
                // as class, flattened to a string.
                detailIntent.putExtra(StringDecoder.decode(""), new ComponentName(context, pair.key).flattenToString());
                // Used only if some activity can handle it; otherwise the general fallback below
                // applies.
                if (CompatUtils.canResolveIntent(context, detailIntent)) {
                    intent1 = detailIntent;
                }
            }
        }

        if (intent1 == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                intent1 = new Intent(StringDecoder.decode(""));
            } else {
                intent1 = new Intent(StringDecoder.decode(""));
            }
        }

        // The general intent is checked as well, and the default share intent replaces it if it
        // cannot be resolved.
        if (!CompatUtils.canResolveIntent(context, intent1)) {
            intent1 = AppLaunchIntents.createDefaultShareIntent(context);
        }
        return intent1;
    }

    public static boolean isServiceEnabled(@NonNull Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), SETTINGS_KEY);
        if (TextUtils.isEmpty(string)) {
            return false;
        }

        // Entries that fail to parse or name another package are skipped. A class that cannot be
        // loaded is logged, and the loop moves on to the next entry.
        String[] split = string.split(StringDecoder.decode(""));
        for (String entry : split) {
            ComponentName unflattenFromString = ComponentName.unflattenFromString(entry);
            if (unflattenFromString != null && TextUtils.equals(unflattenFromString.getPackageName(), context.getPackageName())) {
                // The listed component must belong to this app and its class must be loadable.
                String str = unflattenFromString.getClassName();
                try {
                    Class.forName(str);
                    return true;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
