/*
 * Reads one string from the application's manifest metadata and keeps it in a static cache. The
 * application context comes from SdkInitializer's holder, so initialization must have set it
 * first.
 */
package app.ads.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

public class MetaDataReader {

    public static String cachedMetaData = "";

    public static String getMetaData() {

        // A non-empty cached value is returned without touching the package manager. An empty or
        // null one triggers a fresh lookup on every call.
        if (!TextUtils.isEmpty(cachedMetaData)) {
            return cachedMetaData;
        }
        cachedMetaData = "";
        try {
            Context application = SdkInitializer.Holder.INSTANCE.application;
            Bundle bundle;
                if (TextUtils.isEmpty(cachedMetaData)) {
                    bundle = application.getPackageManager()
                            .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA)
                            .metaData;
                    // If the metadata bundle is missing, the resulting exception is caught and the
                    // empty string is returned. A missing key stores null instead.
                    cachedMetaData = bundle.getString(StringDecoder.decode(""));
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachedMetaData;
    }
}
