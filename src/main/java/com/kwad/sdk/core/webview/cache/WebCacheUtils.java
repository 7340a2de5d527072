/*
 * Resolves paths under the app's files directory for an on-disk web resource cache, and expands
 * zip archives into it. Every path helper first calls getRootDirPath, which builds the root path
 * from the files directory and creates that directory when it is absent. Each helper then joins a
 * caller-supplied name onto the root; its null check fires only if the root string comes back
 * empty. unzip streams each archive entry into a file under the destination directory. The two URI
 * helpers pull a query parameter or a trimmed last path segment out of a URL string, returning ""
 * when parsing throws.
 */
package com.kwad.sdk.core.webview.cache;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.core.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class WebCacheUtils {
    /**
     * Reads entries one after another from a single ZipInputStream; the loop ends when
     * getNextEntry returns null, and only then is the input stream closed.
     */
    public static void unzip(Context context, String zipPath, String destDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
        while (true) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            if (nextEntry == null) {
                break;
            }
            String name = nextEntry.getName();
            // Stop at the first entry that resolves outside the destination directory
            if (!new File(destDir, name).getCanonicalPath().startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                break;
            }
            // Zip directory entry names end with a slash, so the last character is dropped before
            // mkdirs; nothing is read from the stream for these entries.
            if (nextEntry.isDirectory()) {
                if (!name.contains(StringDecoder.decode(""))) {
                    String dirName = name.substring(0, name.length() - 1);
                    new File(StringBuilderUtils.appendStrings(StringBuilderUtils.newBuilder(destDir), File.separator, dirName)).mkdirs();
                }
                continue;
            }
            File file = new File(StringBuilderUtils.appendStrings(StringBuilderUtils.newBuilder(destDir), File.separator, name));
            // Parent directories are created first, so entries nested in folders that have no
            // directory entry of their own still extract.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Copies the entry in 1024-byte chunks. read returns -1 at the end of the current
            // entry, not the whole archive, so the outer loop then moves on to the next entry.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = zipInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
                fileOutputStream.flush();
            }
            IoUtils.closeQuietly(fileOutputStream);
        }
        IoUtils.closeQuietly(zipInputStream);
    }

    /**
     * Returns true when the path already exists or mkdirs succeeded, and false only when creation
     * failed.
     */
    public static boolean ensureDir(String str) {
        File file = new File(str);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * When getFilesDir returns null, falls back to a path built around the package name.
     */
    public static File getFilesDirectory(Context context) {
        File filesDir = context.getFilesDir();
        return filesDir == null ? new File(StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("")) : filesDir;
    }

    /**
     * Returns null only when the root path is empty; otherwise it makes sure the directory exists
     * and creates an empty index file on the first call.
     */
    public static File getIndexFile(Context context) throws IOException {
        String rootDirPath = getRootDirPath(context);
        if (TextUtils.isEmpty(rootDirPath)) {
            return null;
        }
        ensureDir(rootDirPath);
        File file = new File(rootDirPath, StringDecoder.decode(""));
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Creates the directory as a side effect, so every getter below also ensures the root exists
     * on disk.
     */
    public static String getRootDirPath(Context context) {
        File filesDirectory = getFilesDirectory(context);
        String appendText = StringBuilderUtils.appendText(new StringBuilder().append(filesDirectory), File.separator, "");
        File file = new File(appendText);
        if (!file.exists()) {
            file.mkdirs();
        }
        return appendText;
    }

    public static String getFilePath(Context context, String str) {
        String rootDirPath = getRootDirPath(context);
        if (TextUtils.isEmpty(rootDirPath)) {
            return null;
        }
        return StringBuilderUtils.newBuilder(rootDirPath).append(File.separator).append(str).append(StringDecoder.decode("")).toString();
    }

    /**
     * Builds root + separator + name; ResourceLoader joins manifest keys onto this result to
     * locate cached files.
     */
    public static String getCacheDir(Context context, String str) {
        String rootDirPath = getRootDirPath(context);
        if (TextUtils.isEmpty(rootDirPath)) {
            return null;
        }
        return StringBuilderUtils.appendStrings(StringBuilderUtils.newBuilder(rootDirPath), File.separator, str);
    }

    /**
     * ResourceLoader reads the file at this path as the JSON manifest of a package, keyed by
     * packageName.
     */
    public static String getTempPath(Context context, String str) {
        String rootDirPath = getRootDirPath(context);
        if (TextUtils.isEmpty(rootDirPath)) {
            return null;
        }
        return StringBuilderUtils.appendText(StringBuilderUtils.newBuilder(rootDirPath).append(File.separator).append(str), File.separator, "");
    }

    public static String getSubDir(Context context, String str) {
        String rootDirPath = getRootDirPath(context);
        if (TextUtils.isEmpty(rootDirPath)) {
            return null;
        }
        return StringBuilderUtils.appendStrings(StringBuilderUtils.newBuilder(rootDirPath), File.separator, str);
    }

    /**
     * Uri.getQueryParameter yields null when the parameter is absent; "" is returned only when
     * parsing throws.
     */
    public static String parseQueryValue(String str) {
        String str2;
        try {
            str2 = Uri.parse(str).getQueryParameter(StringDecoder.decode(""));
        } catch (Throwable unused) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + str);
            str2 = "";
        }
        return str2;
    }

    /**
     * Keeps the last path segment up to the first occurrence of the marker. Returns "" when there
     * are no segments, when the segment lacks the marker, or when parsing throws.
     */
    public static String parseFileName(String str) {
        try {
            List pathSegments = Uri.parse(str).getPathSegments();
            String str2 = (pathSegments == null || pathSegments.size() <= 0) ? null : (String) pathSegments.get(pathSegments.size() - 1);
            return (TextUtils.isEmpty(str2) || !str2.contains(StringDecoder.decode(""))) ? "" : str2.substring(0, str2.indexOf(StringDecoder.decode("")));
        } catch (Throwable unused) {
            Logger.e(StringDecoder.decode(""), StringDecoder.decode("") + str);
            return "";
        }
    }
}
