/*
 * writeTempFile writes text into a file and returns its absolute path. The directory is the first
 * that works, in this order: a package-specific folder on external storage, when the storage state
 * matches the decoded value and the folder exists or can be made; then the context's cache
 * directory; then a path built from the package name. The path is returned even when writing
 * fails.
 */
package app.ads.core;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class TempFileWriter {

    static {
        StringDecoder.decode("");
        System.getProperty(StringDecoder.decode(""));
    }

    public static String writeTempFile(String param) {
        StringBuilder builder = new StringBuilder();
        File sdFile = null;
        File cacheDir = null;
        File externalDir = null;

        Context context = AppContext.Holder.instance.getContext();
        String state = "";
        // A NullPointerException here is swallowed, and state keeps its initial value.
        try {
            state = Environment.getExternalStorageState();
        } catch (NullPointerException ignored) {
        }
        String str = StringDecoder.decode("");
        if (str.equals(state)) {
            externalDir = Environment.getExternalStorageDirectory();
            // Chains two decoded folder names, then the package name, then one more decoded name.
            externalDir = new File(externalDir,
                    StringDecoder.decode(""));
            externalDir = new File(externalDir,
                    StringDecoder.decode(""));
            externalDir = new File(externalDir,
                    context.getPackageName());
            externalDir = new File(externalDir,
                    StringDecoder.decode(""));
            if (externalDir.exists()) {
                sdFile = externalDir;
            } else {
                // When mkdirs fails, sdFile stays null and the cache directory is used instead.
                if (externalDir.mkdirs()) {
                    sdFile = externalDir;
                }
            }
        }

        if (sdFile != null) {
            cacheDir = sdFile;
        } else {
            cacheDir = context.getCacheDir();
        }

        // Last resort, used only if getCacheDir returned null.
        if (cacheDir == null) {
            cacheDir = new File(StringDecoder.decode(
                    "") + context.getPackageName() + StringDecoder.decode(""));
        }

        // Builds the file path from the chosen directory and the separator through
        // StringBuilderUtils.concat.
        externalDir = new File(StringBuilderUtils.concat(builder.append(cacheDir), File.separator, ""));
        try {
            // FileWriter replaces any existing content. An IOException is only printed, so the
            // returned path may name a missing or partly written file.
            FileWriter fw = new FileWriter(externalDir);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(param);
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return externalDir.getAbsolutePath();
    }
}
