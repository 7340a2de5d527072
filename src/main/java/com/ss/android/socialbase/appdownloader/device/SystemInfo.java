/*
 * Builds one device-description string once, when the class is first initialized, from the Android
 * build properties: the release version, the model and the build ID. Each optional piece goes in
 * after a decoded separator only when its property is non-empty, and the model also needs the
 * version codename to equal a decoded constant. The finished text is kept in a public static final
 * field.
 */
package com.ss.android.socialbase.appdownloader.device;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.os.Build;
import android.text.TextUtils;

public class SystemInfo {
    // Device description assembled from the Android build properties.
    public static final String systemInfo;
    
    static {
        StringBuilder sb = new StringBuilder();
        boolean hasVersion = !TextUtils.isEmpty(Build.VERSION.RELEASE);
        boolean hasId = !TextUtils.isEmpty(Build.ID);

        // The model counts only when both tests pass: the codename matches the decoded constant
        // and Build.MODEL is non-empty.
        boolean hasModel = StringDecoder.decode("").equals(Build.VERSION.CODENAME) && !TextUtils.isEmpty(Build.MODEL);

        sb.append(StringDecoder.decode(""));
        if (hasVersion) {
            sb.append(StringDecoder.decode(""));
            sb.append(Build.VERSION.RELEASE);
        }
        sb.append(StringDecoder.decode(""));
        if (hasVersion) {
            sb.append(" ");
            sb.append(Build.VERSION.RELEASE);
        }
        // The separator before this section is added only when at least one of the model or the
        // build ID will follow it.
        if (hasModel || hasId) {
            sb.append(StringDecoder.decode(""));
            if (hasModel) {
                sb.append(" ");
                sb.append(Build.MODEL);
            }
            if (hasId) {
                sb.append(StringDecoder.decode(""));
                sb.append(Build.ID);
            }
        }
        systemInfo = StringBuilderUtils.concat("", sb);
    }
}
