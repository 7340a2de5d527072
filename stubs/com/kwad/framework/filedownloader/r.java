// Stand-in for the file downloader's entry point: set up once with a context (ax), then makes download tasks (bf)
// whose relative paths resolve under the app's files folder.
package com.kwad.framework.filedownloader;

import android.content.Context;

import java.io.File;

public class r {
    private static final r INSTANCE = new r();
    private static File baseDir;

    public static void ax(Context context) {
        if (context != null) {
            baseDir = context.getApplicationContext().getFilesDir();
        }
    }

    public static r vN() {
        return INSTANCE;
    }

    public a bf(String url) {
        return new a(url, baseDir);
    }
}
