/*
 * Exercises the plugin storage layer under Robolectric: its path layout, checksum-gated install
 * detection, installing a plugin archive by moving or copying it, and the first checks of the dex
 * loader. setUp makes the singleton SolderManager initialise before its config is read. tearDown
 * shuts the manager's executor down and clears the static instance, so each test gets a fresh
 * manager. pluginFile writes a tiny zip into the cache folder. plugin wraps that zip in a
 * PluginFileLoader whose config hash is what install compares with the file's digest.
 */
package com.kwad.library.solder.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.kwad.library.solder.lib.ext.PluginError;
import com.kwad.library.solder.lib.ext.PluginExtension;
import com.kwad.library.solder.lib.model.PluginConfig;
import com.kwad.sdk.utils.FileHashUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginStorageTest {
    private Context context;
    /**
     * This is the shared config of the SolderManager; its folder name and file name decide every
     * path asserted below.
     */
    private PluginExtension config;
    private PluginStorage storage;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Plugins take the settings of the initialised SolderManager.
        SolderManager.getInstance().getPlugin(context, "none");
        config = SolderManager.getInstance().getConfig();
        // The storage is built on that same config object, so the paths it returns match the ones
        // the tests compute from config.
        storage = new PluginStorage(context, config);
    }

    @After
    public void tearDown() {
        // The executor is reached through the live instance, so it has to be shut down before the
        // static field is cleared.
        SolderManager.getInstance().getConfig().getExecutor().shutdownNow();
        SolderManager.instance = null;
    }

    private File pluginFile(String name) throws IOException {
        File f = new File(context.getCacheDir(), name);
        // The archive holds one four-byte classes.dex entry. The try-with-resources closes the
        // stream before the file is returned, so a hash taken afterwards covers the finished
        // archive.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3, 4});
            out.closeEntry();
        }
        return f;
    }

    /**
     * The id "p" and version "2" match the folder that getInstallPath("p", "2") points at.
     */
    private PluginFileLoader plugin(File apk, String md5) {
        PluginConfig pc = new PluginConfig();
        pc.hash = md5;
        PluginFileLoader p = new PluginFileLoader("p");
        p.setConfig(pc);
        p.setId("p");
        p.setVersion("2");
        p.setApkPath(apk.getAbsolutePath());
        return p;
    }

    @Test
    public void storagePathsLieUnderThePluginFolder() {
        // Expected layout is <private dir named by getDirName()>/p for the plugin, and
        // .../p/2/<getFileName()> for version 2.
        String root = context.getDir(config.getDirName(), Context.MODE_PRIVATE).getAbsolutePath();
        assertEquals(root + File.separator + "p", storage.getPluginDir("p"));
        assertEquals(root + File.separator + "p" + File.separator + "2" + File.separator + config.getFileName(),
                storage.getInstallPath("p", "2"));
    }

    @Test
    public void installedCopyCountsOnlyWhenItsChecksumMatches() throws Exception {
        File installed = new File(storage.getInstallPath("p", "2"));
        installed.getParentFile().mkdirs();
        // The file is renamed into the install path, so isInstalled sees exactly the bytes whose
        // hash is taken next.
        assertTrue(pluginFile("tmp.apk").renameTo(installed));
        String md5 = FileHashUtils.getFileHash(installed);
        assertTrue(storage.isInstalled("p", "2", md5));
        // The hash is the same, but version 3 points at a path where nothing exists, so that
        // version does not count as installed.
        assertFalse(storage.isInstalled("p", "3", md5));
        // a copy with another checksum is removed
        assertFalse(storage.isInstalled("p", "2", "0123"));
        assertFalse(installed.exists());
    }

    @Test
    public void installRefusesAFileWithTheWrongChecksum() throws Exception {
        File apk = pluginFile("bad.apk");
        // "0123" cannot match the archive's digest, so install fails with code 3003 and also
        // deletes the source file.
        PluginError.InstallError e = assertThrows(PluginError.InstallError.class,
                () -> storage.install(plugin(apk, "0123")));
        assertEquals(3003, e.getCode());
        assertFalse(apk.exists());
    }

    @Test
    public void installMovesAVerifiedFileIntoItsVersionFolder() throws Exception {
        File apk = pluginFile("good.apk");
        // With the version folder made beforehand, install moves the file directly and the source
        // disappears; the next test covers the case where the folder is missing.
        new File(storage.getInstallPath("p", "2")).getParentFile().mkdirs();
        String path = storage.install(plugin(apk, FileHashUtils.getFileHash(apk)));
        assertEquals(storage.getInstallPath("p", "2"), path);
        assertTrue(new File(path).exists());
        assertFalse(apk.exists());
    }

    @Test
    public void installIntoANewFolderStopsAtTheFolderHelper() throws Exception {
        // Without the version folder the file is copied, and the copy makes the folder through
        // app.ads.core.FileUtil, whose class init reads System.getProperty("") (hidden key) and throws.
        File apk = pluginFile("new.apk");
        PluginError.InstallError e = assertThrows(PluginError.InstallError.class,
                () -> storage.install(plugin(apk, FileHashUtils.getFileHash(apk))));
        // The failure arrives wrapped as install error 3004, with the LinkageError from the
        // helper's failed class initialisation as its cause.
        assertEquals(3004, e.getCode());
        assertTrue(e.getCause() instanceof LinkageError);
    }

    @Test
    public void dexLoaderChecksTheFileThenStopsAtTheFolderHelper() throws Exception {
        DexPluginLoader loader = new DexPluginLoader("p");
        // A path to a file that does not exist fails early with load error 4001.
        PluginError.LoadError missing = assertThrows(PluginError.LoadError.class,
                () -> loader.load(context, new File(context.getCacheDir(), "none.apk").getAbsolutePath()));
        assertEquals(4001, missing.getCode());
        // the opt folder beside the plugin is made through app.ads.core.FileUtil, which cannot initialise
        File apk = pluginFile("dex.apk");
        // An existing file passes that check and reaches folder creation, where the LinkageError
        // comes out unwrapped instead of as a LoadError.
        assertThrows(LinkageError.class, () -> loader.load(context, apk.getAbsolutePath()));
    }
}
