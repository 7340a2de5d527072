/*
 * Tests ZipUtils.unzip and moveFile against small archives and folders built in a JUnit temporary
 * folder, which is removed after each test.
 */
package com.kwad.library.solder.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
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
public class ZipUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void unzipStopsAtTheFolderHelper() throws Exception {
        // Before any entry is read, the output folder is made through app.ads.core.FileUtil, whose class init
        // reads System.getProperty("") (the key is hidden) and throws: nothing is unzipped.
        File zip = tmp.newFile("plugin.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The single entry sits under lib/arm64-v8a, the folder layout of a native-library
            // archive.
            out.putNextEntry(new ZipEntry("lib/arm64-v8a/libp.so"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        File outDir = new File(tmp.getRoot(), "out");
        assertThrows(LinkageError.class, () -> ZipUtils.unzip(zip, outDir));
        assertFalse(outDir.exists());
    }

    @Test
    public void unzipOfAMissingFileFails() {
        // An archive that does not exist must fail with an IOException rather than being treated
        // as empty.
        assertThrows(IOException.class, () -> ZipUtils.unzip(new File(tmp.getRoot(), "none.zip"), tmp.getRoot()));
    }

    @Test
    public void moveFileFindsNoArchFolderWhileItsNameIsHidden() throws Exception {
        // The ABI folder name is hidden (""), so no library is picked and nothing moves.
        File unzipped = tmp.newFolder("unzipped");
        File lib = new File(unzipped, "lib/arm64-v8a/libp.so");
        lib.getParentFile().mkdirs();
        lib.createNewFile();
        File target = tmp.newFolder("target");
        // moveFile returns null when it picks no library. It leaves the source in place and puts
        // nothing into the target folder.
        assertNull(ZipUtils.moveFile(unzipped, "libp.so", target));
        assertTrue(lib.exists());
        assertArrayEquals(new String[0], target.list());
    }
}
