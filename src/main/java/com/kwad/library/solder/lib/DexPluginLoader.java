/*
 * Loads a plugin archive into a class loader. After the base check that the archive exists, it
 * creates an output directory beside the archive and fills it, either from files extracted earlier
 * or by unzipping through a temporary sibling directory. It then checks each configured file hash
 * and injects the output directory into a class loader. optDir holds the output directory, set
 * before extraction and passed to DexInjector at the end. Failures are PluginError.LoadError: 4003
 * for the output directory, 4004 for extraction or injection, 4008 for a hash mismatch and 4001
 * for a missing expected file.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;
import app.ads.core.LogHelper;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.DexInjector;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.library.solder.lib.util.ZipUtils;
import com.kwad.sdk.utils.FileHashUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DexPluginLoader extends PluginFileLoader {
    /**
     * Output directory of the most recent load call; assigned before extraction and read when
     * injecting.
     */
    public File optDir;

    public DexPluginLoader(String str) {
        super(str);
    }

    /**
     * file is the plugin archive and file2 the output directory. A non-empty output directory
     * counts as already extracted, and its entries are returned without reading the archive, so
     * the archive is unpacked once per output directory. Otherwise the archive is unzipped into a
     * temporary directory next to file2, and each entry is moved into file2. Only moves that
     * return a file are collected, and the temporary directory is then removed.
     */
    private Set<File> extractFiles(Context context, File file, File file2) throws IOException {
        new StringBuilder(StringDecoder.decode("")).append(file2);
        HashSet<File> hashSet = new HashSet<>();
        boolean exists = file2.exists();
        if (exists) {
            String[] list = file2.list();
            // Reuse files that were already extracted.
            if (list != null && list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    String str = list[i];
                    hashSet.add(new File(LogHelper.appendStrings(new StringBuilder().append(file2.getAbsolutePath()),
                            File.separator, str)));
                }
                return hashSet;
            }
        }
        File file5 = new File(file2.getParentFile(), extension.getExtractDirName());
        FileUtils.ensureDir(file5);
        for (String str2 : ZipUtils.unzip(file, file5)) {
            new StringBuilder(StringDecoder.decode("")).append(str2);
            File copied = ZipUtils.moveFile(file5, str2, file2);
            if (copied != null) {
                hashSet.add(copied);
            }
        }
        FileUtils.delete(file5);
        return hashSet;
    }

    /**
     * Compares extracted files with config.fileHashes, a map from file name to expected hash.
     * Entries with an empty hash are skipped, and nothing is checked when config is null or the
     * map is empty. For example, with {lib.dex: h1}, an extracted lib.dex that hashes to h2
     * deletes every file in the set and throws 4008. If no file is named lib.dex, it throws 4001
     * without deleting anything.
     */
    private void verifyFiles(Set<File> set) throws PluginError.LoadError {
        PluginConfig config = this.config;
        if (config != null && config.fileHashes.size() > 0 && set != null) {
            for (Map.Entry<String, String> entry : this.config.fileHashes.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value)) {
                    boolean found = false;
                    for (File file : set) {
                        String hash = FileHashUtils.getFileHash(file);
                        if (!file.getName().equals(key)) {
                            continue;
                        }
                        found = true;
                        if (!TextUtils.equals(hash, value)) {
                            deleteFiles(set);
                            throw new PluginError.LoadError(new Exception(file.getName()
                                    + StringDecoder.decode("") + hash + StringDecoder.decode("") + value),
                                    4008);
                        }
                        // The first file with a matching name decides the result; later files with
                        // the same name are not examined.
                        break;
                    }
                    if (!found) {
                        throw new PluginError.LoadError(new Exception(LogHelper.end("", LogHelper.begin(key))), 4001);
                    }
                }
            }
        }
    }

    public static void deleteFiles(Set<File> set) {
        for (File file : set) {
            FileUtils.delete(file);
        }
    }

    /**
     * The directory is a sibling of the archive, named by the extension's output directory name.
     */
    private File createOptDir(File file) throws IOException {
        File file2 = new File(file.getParentFile(), extension.getOptDirName());
        FileUtils.ensureDir(file2);
        return file2;
    }

    @Override
    public void load(Context context, String str) throws PluginError.LoadError {
        File file;
        // The base load throws 4001 when the archive is missing, so the steps below can assume it
        // exists.
        super.load(context, str);
        new StringBuilder(StringDecoder.decode("")).append(getId());
        File file2 = new File(str);
        try {
            file = optDir = createOptDir(file2);
        } catch (IOException e) {
            throw new PluginError.LoadError(e, 4003);
        }
        Set<File> hashSet;
        try {
            hashSet = extractFiles(context, file2, file);
        } catch (IOException e2) {
            throw new PluginError.LoadError(e2, 4004);
        }
        try {
            verifyFiles(hashSet);
        } catch (PluginError.LoadError e3) {
            // On a verification failure the archive itself is deleted as well, so a later attempt
            // needs a new copy of it.
            FileUtils.delete(file2);
            throw e3;
        }
        PluginConfig config = this.config;
        ClassLoader classLoader;
        // A class loader supplied in config takes precedence; otherwise the loader that loaded
        // this class receives the files.
        if (config == null || (classLoader = config.classLoader) == null) {
            classLoader = getClass().getClassLoader();
        }
        // Injection holds the Runtime singleton's monitor, so concurrent loads in this process
        // that lock the same object inject one at a time.
        synchronized (Runtime.getRuntime()) {
            try {
                DexInjector.inject(classLoader, optDir);
            } catch (Throwable th) {
                throw new PluginError.LoadError(th, 4004);
            }
        }
    }
}
