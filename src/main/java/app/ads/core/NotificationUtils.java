package app.ads.core;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * Utility methods for checking notification status and opening settings.
 */
public final class NotificationUtils {

    public static final String notificationKey = StringDecoder.decode("");

    /**
     * Checks whether notifications are enabled for the app.
     */
    public static boolean isNotificationEnabled(@NonNull Context context) {
        boolean modern = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (modern) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            return manager.areNotificationsEnabled();
        }
        // Below API 24 fall back to an app-op check
        return CompatUtils.checkOpReflective(context, notificationKey, 11);
    }

    /**
     * Builds an intent to open the system notification settings for the current app.
     */
    public static android.content.Intent getNotificationSettingsIntent(@NonNull Context context) {
        android.content.Intent intent;
        if (AdUtils2.isOreoOrLater()) {
            intent = new android.content.Intent(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
        } else {
            intent = new android.content.Intent();
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), context.getPackageName());
            intent.putExtra(StringDecoder.decode(""), context.getApplicationInfo().uid);
        }
        if (!CompatUtils.canResolveIntent(context, intent)) {
            return AppLaunchIntents.createDefaultShareIntent(context);
        }
        return intent;
    }
}
