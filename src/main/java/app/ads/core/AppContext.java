/*
 * Exposes the SdkInitializer singleton through SingletonHolder and checks whether a package is
 * installed.
 */
package app.ads.core;

import android.content.Context;

public class AppContext extends SdkInitializer {
    public static class SingletonHolder {
        public static final SdkInitializer INSTANCE = InstanceHolder.instance;
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception yields false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
