/*
 * Unpacks plugin archives and moves the file built for the current architecture into place. unzip
 * writes the entries that pass a name filter under an output directory, syncs each file to
 * storage, and returns their bare file names. moveFile then looks for a given name under a
 * subfolder of the unzip directory chosen by ArchUtils.getArchSuffix() and renames it into the
 * destination directory.
 */
package com.kwad.library.solder.lib.util;

import android.text.TextUtils;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.kwad.library.solder.lib.PluginLog;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    /**
     * Move file of the current arch from ${targetDir} to ${sourceDir}
     *
     * @param targetDir 解压所在目录
     * @param sourceDir 移动到的目录
     * @param name      文件名
     * @return 移动后的文件，找不到时为 null
     */
    public static File moveFile(File targetDir, String name, File sourceDir) throws IOException {
        // The architecture suffix is the only thing that decides which subfolder is searched, so
        // 32-bit and 64-bit processes pick different copies of the same name.
        String srcName = ArchUtils.getArchSuffix();
        File srcFile = null;
        if (!TextUtils.isEmpty(srcName)) {
            new StringBuilder(StringDecoder.decode("")).append(srcName);
            // The relative path is a prefix, a separator, the suffix, a separator and then name,
            // resolved under targetDir.
            String relativeSrcPath = StringBuilderUtils.appendStrings(
                    new StringBuilder(StringDecoder.decode("")).append(File.separator).append(srcName),
                    File.separator, name);
            File srcPathFile = new File(targetDir, relativeSrcPath);

            // A missing source file is not an error here; the method returns null, and only a
            // failed rename throws.
            if (srcPathFile.exists()) {
                File dstPathFile = new File(sourceDir, name);
                // renameTo reports failure by returning false rather than throwing, and that false
                // is turned into an IOException here.
                if (srcPathFile.renameTo(dstPathFile)) {
                    new StringBuilder(StringDecoder.decode("")).append(srcPathFile.getAbsolutePath()).append(StringDecoder.decode(""))
                            .append(dstPathFile.getAbsolutePath());
                    srcFile = dstPathFile;
                } else {
                    throw new IOException(StringDecoder.decode(""));
                }
            }
        }
        if (srcFile == null) {
            StringBuilderUtils.appendStrings(new StringBuilder(StringDecoder.decode("")), name, "");
        }
        return srcFile;
    }

    /**
     * unzip file
     *
     * @param file   zip file
     * @param outDir output dir.
     * @return unzip file names
     * @throws IOException
     */
    public static Set<String> unzip(File file, File outDir) throws IOException {
        // A null or missing archive throws before the output directory is created.
        if (file == null || !file.exists()) {
            throw new IOException(StringDecoder.decode(""));
        }
        // Only bare file names are collected, so two entries with the same name in different
        // folders appear once in the set.
        HashSet<String> unzippedFiles = new HashSet<>(4);
        FileUtils.ensureDir(outDir);
        new StringBuilder(StringDecoder.decode("")).append(outDir.getAbsolutePath()).append(StringDecoder.decode("")).append(file.getName());
        ZipFile zipFile = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            zipFile = new ZipFile(file);
            //获得该压缩文件所有文件实体
            Enumeration enu = zipFile.entries();
            // A single 4096-byte buffer is reused for every entry.
            byte[] cache = new byte[4096];
            while (enu.hasMoreElements()) {
                ZipEntry zipElement = (ZipEntry) enu.nextElement();
                String relativePathName = zipElement.getName();
                // An entry is skipped when its name is null, contains the filtered substring, or
                // does not start with the fixed prefix followed by File.separator; only entries
                // under that prefix are written out.
                if (relativePathName == null || relativePathName.contains(StringDecoder.decode("")) || !relativePathName.startsWith(StringDecoder.decode("") + File.separator)) {
                    continue;
                }

                if (zipElement.isDirectory()) {
                    File dir = new File(outDir, relativePathName);
                    new StringBuilder(StringDecoder.decode("")).append(dir.getAbsolutePath());
                    FileUtils.ensureDir(dir);
                    continue;
                }

                File tmpFile = new File(outDir, relativePathName);
                new StringBuilder(StringDecoder.decode("")).append(tmpFile.getAbsolutePath());
                FileUtils.ensureFile(tmpFile);
                // The FileDescriptor is taken from the raw stream before it is wrapped, so that
                // fd.sync can push the written bytes to storage after the buffer is flushed.
                FileOutputStream fos = new FileOutputStream(tmpFile);
                os = fos;
                FileDescriptor fd = fos.getFD();
                os = new BufferedOutputStream(fos);
                is = new BufferedInputStream(zipFile.getInputStream(zipElement));
                int readCount = 0;
                while ((readCount = is.read(cache)) != -1) {
                    os.write(cache, 0, readCount);
                }
                // The flush must come before sync so that bytes still in the BufferedOutputStream
                // reach the descriptor before it is synced.
                os.flush();
                fd.sync();
                // Streams are closed after each entry. os and is also hold the current streams so
                // the finally block can close them if copying throws partway through an entry.
                IoUtils.closeQuietly(is);
                IoUtils.closeQuietly(os);
                unzippedFiles.add(tmpFile.getName());
            }
        } catch (IOException ex) {
            PluginLog.logError(StringDecoder.decode(""), ex);
            // The new exception keeps the original as its cause; files already written before the
            // failure stay on disk.
            throw new IOException(new StringBuilder(StringDecoder.decode("")).append(ex.getMessage()).toString(), ex);
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(zipFile);
        }
        return unzippedFiles;
    }
}
