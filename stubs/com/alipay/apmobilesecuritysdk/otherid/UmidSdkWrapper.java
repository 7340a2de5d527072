// Stand-in for the Alipay security SDK's wrapper of Alibaba's UMID SDK (not to be had here): no UMID token.
package com.alipay.apmobilesecuritysdk.otherid;

import android.content.Context;

public class UmidSdkWrapper {
    public static String getSecurityToken(Context context) {
        return "";
    }

    public static void startUmidTaskSync(Context context, int environment) {
    }
}
