// Stand-in for Alibaba's UTDID SDK (com.ta.utdid2, not on Maven Central): the device id is the platform's ANDROID_ID.
package com.ta.utdid2.device;

import android.content.Context;
import android.provider.Settings;

public class UTDevice {
    public static String getUtdid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
