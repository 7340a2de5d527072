package app.ads.core;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.List;

/**
 * Settings-page intents of the runtime-permission code. The app's details page is the common fallback; the
 * ROM-specific permission pages (their component names aren't known here) give null, so callers fall back to it.
 */
public final class AppLaunchIntents {
    public static Intent createDefaultShareIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(CompatUtils.getPackageUri(context));
        return intent;
    }

    public static Intent createShareIntent(Context context, List<String> permissions) {
        return createDefaultShareIntent(context);
    }

    public static Intent createActionIntent(Context context) {
        return null;
    }

    public static Intent createSettingsIntent(Context context) {
        return null;
    }

    public static Intent createLaunchIntent(Context context) {
        return null;
    }

    public static Intent createFallbackLaunchIntent(Context context) {
        return null;
    }

    public static Intent createBundleIntent(Context context) {
        return null;
    }
}
