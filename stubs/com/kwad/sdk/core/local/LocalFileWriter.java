// Stand-in for the Kuaishou SDK's local file saver: writes bytes under the app's download folder,
// named by the caller or, without a name, by the default name given.
package com.kwad.sdk.core.local;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LocalFileWriter {
    public static LocalWriteResult write(Context context, String fileName, byte[] bytes, String defaultName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return LocalWriteResult.NO_STORAGE;
        }
        if (bytes == null) {
            return LocalWriteResult.FAIL;
        }
        File file = new File(dir, fileName != null ? fileName : defaultName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return LocalWriteResult.SUCCESS;
        } catch (IOException e) {
            return LocalWriteResult.FAIL;
        }
    }
}
