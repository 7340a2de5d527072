// Stand-in for the Kuaishou SDK's wrapper of the MSA OAID SDK: supported only when the MSA SDK classes are on the
// class path (never on this host); without it no id is fetched and the callback is not called.
package com.kwad.sdk.oaid;

import android.content.Context;

public class OADIDSDKHelper {
    public interface OaidCallback {
        void onOaidResult(String oaid);
    }

    public static boolean isSupport() {
        try {
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void getOAId(Context context, OaidCallback callback) {
        // the MSA SDK is absent: nothing answers
    }
}
