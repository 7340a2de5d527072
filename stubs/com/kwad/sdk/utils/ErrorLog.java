// Stand-in for the Kuaishou SDK's holder of the host app's own OAID: the host may hand one over (customOaid);
// it is used only when one was given.
package com.kwad.sdk.utils;

public class ErrorLog {
    public static volatile String customOaid;

    public static boolean isCustomOaidEnabled() {
        return customOaid != null;
    }

    public static String getCustomOaid() {
        return customOaid;
    }
}
