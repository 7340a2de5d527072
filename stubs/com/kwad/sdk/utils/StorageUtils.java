// Stand-in for the Kuaishou SDK's storage path helper: the file in the app's cache folder where the SDK keeps
// its cached string.
package com.kwad.sdk.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    public static String getCacheFilePath(Context context) {
        return new File(context.getCacheDir(), "string_file_cache").getAbsolutePath();
    }
}
