// Stand-in for the Kuaishou SDK's orientation helper: reads the SDK context's (or the system's) configuration.
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.kwad.sdk.service.ServiceProvider;

public final class OrientationUtils {
    private OrientationUtils() {
    }

    public static boolean isPortrait() {
        Context context = ServiceProvider.getContext();
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
