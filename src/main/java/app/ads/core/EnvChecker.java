package app.ads.core;

import android.content.Context;
import android.os.Build;

/** The ad SDK's environment check: an application context on the Android versions the app supports. */
public final class EnvChecker {
    public static boolean isSupported(Context context) {
        return context != null && context.getApplicationContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
