// Stand-in for the Kuaishou SDK's file helper: the file operations its plugin and cache code call.
package com.kwad.sdk.utils;

import android.content.Context;

import app.ads.core.FileUtil;

import com.kwad.sdk.crash.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;

public class FileUtils {
    public static boolean ensureDir(File dir) { return FileUtil.ensureDir(dir); }

    public static boolean ensureDir(String dir) { return FileUtil.ensureDir(dir); }

    public static boolean ensureDirectory(File dir) { return FileUtil.ensureDir(dir); }

    public static void ensureFile(File file) throws IOException {
        if (!file.exists()) {
            FileUtil.ensureDir(file.getParentFile());
            file.createNewFile();
        }
    }

    public static boolean fileExists(String path) { return path != null && new File(path).exists(); }

    public static boolean isValidFile(String path) {
        return path != null && new File(path).isFile() && new File(path).length() > 0;
    }

    public static boolean delete(File file) { return file != null && (!file.exists() || file.delete()); }

    public static boolean delete(String path) { return path != null && delete(new File(path)); }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            copy(in, target);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static void copyAsset(Context context, String assetPath, File target) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        try {
            copy(in, target);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        ensureFile(target);
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static BufferedInputStream openBuffered(String path) {
        try {
            return new BufferedInputStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(File file, Charset charset) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), charset);
    }

    public static void writeString(File file, String content, Charset charset, boolean append) throws IOException {
        ensureFile(file);
        OutputStream out = new FileOutputStream(file, append);
        try {
            out.write(content.getBytes(charset));
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
}
