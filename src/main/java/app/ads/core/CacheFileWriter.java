/*
 * Copies an input stream into a file in a subdirectory of the app cache, named from a key and a
 * Lottie file extension. saveStream builds the name with buildFileName, gets the directory from
 * getCacheDir, which creates it on demand, then copies the bytes and closes both streams.
 */
package app.ads.core;

import com.airbnb.lottie.network.FileExtension;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件写入器。
 */
public class CacheFileWriter {

    public final Context appContext;

    /**
     * Only the application context is kept, so a shorter-lived context passed in is not retained
     * by the writer.
     */
    public CacheFileWriter(Context context) {
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
    }

    public final File getCacheDir() {
        File dir = new File(appContext.getCacheDir(), ObfuscatedStrings.decode(""));
        // A plain file at the directory's path would make mkdirs fail, so it is deleted first.
        if (dir.isFile()) {
            dir.delete();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    /**
     * Characters matched by the replacement pattern are stripped from res; withExtension true puts
     * a separator constant before the extension, false appends the extension straight after the
     * cleaned key.
     */
    public static String buildFileName(String res, FileExtension fileType, boolean withExtension) {
        StringBuilder builder = new StringBuilder();
        builder.append(ObfuscatedStrings.decode(""));
        String escapedRes = res.replaceAll(ObfuscatedStrings.decode(""), "");
        builder.append(escapedRes);
        if (withExtension) {
            builder.append(ObfuscatedStrings.decode(""));
            builder.append(fileType.extension);

            return builder.toString();
        }

        builder.append(fileType.extension);
        return builder.toString();
    }

    public File saveStream(
            String key, InputStream input,
            FileExtension fileType) throws IOException {

        String escapedName = buildFileName(key, fileType, true);
        File cacheFile = new File(getCacheDir(), escapedName);

        try {
            OutputStream output = new FileOutputStream(cacheFile);
            try {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 only at end of stream, and each chunk of up to 1024 bytes is
                // written with the length actually read.
                while ((length = input.read(buffer)) != -1) {
                    output.write(buffer, 0, length);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            // The input is closed even if opening or writing the output throws, so the caller must
            // not reuse it.
            input.close();
        }

        return cacheFile;
    }


}
