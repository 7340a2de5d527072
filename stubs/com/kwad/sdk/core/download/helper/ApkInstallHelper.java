// Stand-in for the Kuaishou SDK's link opener: opens a URL with the app that handles it. Answers 1 when an
// activity took it, -1 when none could, 0 when the URL is empty.
package com.kwad.sdk.core.download.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class ApkInstallHelper {
    public static int openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException | SecurityException e) {
            return -1;
        }
    }
}
