/*
 * Manages plugin files on disk under an app-private directory named by the extension config, laid
 * out as id/version/fileName. install places a verified source file at that path by renaming it,
 * or, if the rename fails, by copying it after a free-space check. isInstalled checks an existing
 * copy against an expected MD5. getCacheFile hands out download targets in the app cache
 * directory, and deleteVersion and deletePlugin remove one version directory or a whole plugin
 * tree.
 */
package com.kwad.library.solder.lib;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.library.solder.lib.plugin.Plugin2;
import com.kwad.library.solder.lib.plugin.Storage;
import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.sdk.utils.FileHashUtils;
import com.kwad.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;

public final class PluginStorage implements Storage {
    public final PluginExtension config;
    public final Context mContext;
    public final File pluginDir;
    public final File cacheDir;

    public PluginStorage(Context context, PluginExtension pluginExtension) {
        this.mContext = context.getApplicationContext();
        this.config = pluginExtension;
        // getDir creates the directory if it does not exist; private mode limits access to this
        // app.
        this.pluginDir = this.mContext.getDir(pluginExtension.getDirName(), Context.MODE_PRIVATE);
        this.cacheDir = mContext.getCacheDir();
    }

    /**
     * Builds pluginDir/id/version, the directory holding one version, without the file name that
     * getInstallPath appends.
     */
    private String joinPluginPath(String str, String str2) {
        return StringBuilderUtils.appendStrings(new StringBuilder().append(getPluginDirPath()).append(File.separator).append(str), File.separator, str2);
    }

    @Nullable
    private String resolvePluginPath(Plugin2 plugin) {
        return getInstallPath(plugin.getId(), plugin.getVersion());
    }

    /**
     * Returns false for a missing file and true for an existing file when no checksum is expected.
     * Otherwise it compares the file hash with the expected string exactly, so a difference in
     * letter case counts as a mismatch.
     */
    private boolean verifyChecksum(String path, String expectMD5, boolean delFile) {
        if (!FileUtils.fileExists(path)) {
            return false;
        }

        if (TextUtils.isEmpty(expectMD5)) {
            return true;
        }

        String actualMD5 = FileHashUtils.getFileHash(new File(path));

        // a file whose checksum does not match is always removed
        if (!TextUtils.equals(expectMD5, actualMD5)) {
            new StringBuilder(StringDecoder.decode("")).append(expectMD5)
                    .append(StringDecoder.decode("")).append(path);
            delete(path);
            return false;
        }
        return true;
    }

    /**
     * 删除插件文件
     *
     * @param str 文件绝对目录
     */
    public static void delete(String str) {
        FileUtils.delete(str);
    }

    @Override
    public File getCacheFile(String url, boolean reuse) throws IOException {
        // Returns null for a null URL or when hashing the URL yields null.
        if (url == null) {
            return null;
        }
        // Naming the file by the URL's hash makes the reusable file stable: the same URL always
        // maps to the same cache file.
        String md5 = com.kwad.library.solder.lib.util.Md5Utils.getMD5(url);
        if (md5 == null) {
            return null;
        }
        StringBuilder sb = StringBuilderUtils.newBuilder(md5);
        // Example: with reuse true and suffix S, the file is the hash followed by S, created empty
        // if absent. With reuse false, a new temp file is made whose prefix is the hash plus the
        // current time; a null suffix makes createTempFile use .tmp.
        if (reuse) {
            if (config.getFileSuffix() != null) {
                sb.append(config.getFileSuffix());
            }
            File file = new File(this.cacheDir, sb.toString());
            if (file.exists() || file.createNewFile()) {
                return file;
            }
            return null;
        }
        return File.createTempFile(sb.append(System.currentTimeMillis()).toString(), config.getFileSuffix(), this.cacheDir);
    }

    @Override
    public String getInstallPath(String id, String version) {
        // Computed without any existence check. Example: id p1 and version 2 give pluginDir/p1/2/
        // followed by the configured file name.
        String path = getPluginDirPath() + File.separator + id + File.separator + version + File.separator + config.getFileName();
        return path;
    }

    @Override
    public boolean isInstalled(String id, String version, String md5) {
        // With force install on, every copy counts as not installed, so callers always reinstall.
        if (config.isForceInstall()) {
            return false;
        }
        return verifyChecksum(getInstallPath(id, version), md5, true);
    }

    @Override
    public String install(Plugin2 plugin) throws PluginError.InstallError {
        String installPath = resolvePluginPath(plugin);
        if (TextUtils.isEmpty(installPath)) {
            throw new PluginError.InstallError(StringDecoder.decode(""), 3006);
        }
        new StringBuilder(StringDecoder.decode("")).append(plugin.getId()).append(StringDecoder.decode(""))
                .append(installPath);
        File file = new File(installPath);
        // An existing target with a matching checksum is returned without touching the source.
        // With force install on, installation goes ahead even when a target exists.
        if (file.exists() && !config.isForceInstall() && verifyChecksum(file.getAbsolutePath(), plugin.getMd5(), true)) {
            return installPath;
        }
        String sourcePath = plugin.getApkPath();
        new StringBuilder(StringDecoder.decode("")).append(plugin.getId()).append(StringDecoder.decode(""))
                .append(sourcePath);
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists()) {
            throw new PluginError.InstallError(StringDecoder.decode(""), 3001);
        }
        new StringBuilder(StringDecoder.decode("")).append(plugin.getId());
        // The source is verified before it is moved, so a file with a mismatched checksum is
        // deleted and never reaches the install path; this fails with code 3003.
        if (!verifyChecksum(sourcePath, plugin.getMd5(), true)) {
            throw new PluginError.InstallError(StringDecoder.decode(""), 3003);
        }
        // Rename is tried first because it copies nothing. It returns false, for example across
        // filesystems or when the target directory does not exist, and then the copy below is
        // used.
        if (sourceFile.renameTo(file)) {
            new StringBuilder(StringDecoder.decode("")).append(plugin.getId());
            return installPath;
        }
        try {
            // The 10,000,000-byte free-space floor is checked only before copying, since a rename
            // needs no extra space; a failure maps to code 3005.
            checkFreeSpace();
        } catch (Throwable th2) {
            PluginLog.logError(StringDecoder.decode(""), th2);
            throw new PluginError.InstallError(th2, 3005);
        }
        try {
            // The source is removed only after a successful copy, so a failed copy leaves it in
            // place and throws code 3004.
            FileUtils.copyFile(sourceFile, file);
            FileUtils.deleteRecursively(sourceFile);
            return installPath;
        } catch (Throwable th) {
            PluginLog.logError(StringDecoder.decode(""), th);
            throw new PluginError.InstallError(th, 3004);
        }
    }

    @Override
    public void deletePlugin(String id) {
        // Removes every version of the plugin at pluginDir/id; a missing directory is left alone.
        File file = new File(getPluginDir(id));
        if (!file.exists()) {
            return;
        }
        FileUtils.deleteRecursively(file);
    }

    @Override
    public String getPluginDir(@NonNull String id) {
        return StringBuilderUtils.appendStrings(new StringBuilder().append(getPluginDirPath()), File.separator, id);
    }

    @Override
    public void deleteVersion(String id, String version) {
        File file = new File(joinPluginPath(id, version));
        if (!file.exists()) {
            return;
        }
        FileUtils.deleteRecursively(file);
    }

    private String getPluginDirPath() {
        return pluginDir.getAbsolutePath();
    }

    /**
     * Throws IOException when fewer than 10,000,000 bytes are free on the plugin directory's
     * filesystem; getFreeSpace counts all free bytes, not only those usable by this app.
     */
    @Override
    public void checkFreeSpace() throws IOException {
        if (pluginDir.getFreeSpace() < 10000000L) {
            throw new IOException(StringDecoder.decode(""));
        }
    }

}
