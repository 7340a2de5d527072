// Stand-in for the Kuaishou SDK's toast helper: shows a short toast.
package com.kwad.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
