// Stand-in for the Kuaishou SDK's clipboard helper: puts a labelled text on the system clipboard.
package com.kwad.sdk.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class AdTask {
    public static boolean putText(Context context, String label, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || text == null) {
            return false;
        }
        manager.setPrimaryClip(ClipData.newPlainText(label, text));
        return true;
    }
}
