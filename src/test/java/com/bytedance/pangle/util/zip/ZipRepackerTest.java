/*
 * Builds small zips with three named entries and an optional archive comment. It checks that a
 * failed rewrite reports a metric and leaves the file byte for byte unchanged, and that the
 * end-record search skips the trailing comment.
 */
package com.bytedance.pangle.util.zip;

import static org.junit.Assert.*;

import com.bytedance.pangle.report.Reporter;
import com.bytedance.pangle.util.zip.model.ZipArchive;
import com.bytedance.pangle.util.zip.reader.ZipReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipRepackerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each entry holds its own name as content, and the comment is written after the end record.
     */
    private File zip(String comment) throws Exception {
        File f = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f))) {
            for (String n : new String[]{"classes.dex", "lib/arm64-v8a/liba.so", "res/x.xml"}) {
                out.putNextEntry(new ZipEntry(n));
                out.write(n.getBytes());
            }
            out.setComment(comment);
        }
        return f;
    }

    // The reader's file mode is a hidden string: opening refuses, and the repacker takes its failure path.
    @Test
    public void rewriteRefusesAndLeavesTheZipIntact() throws Exception {
        File f = zip("");
        // A snapshot to prove that the failed rewrite changed no byte.
        byte[] before = Files.readAllBytes(f.toPath());
        try {
            ZipReader.readArchive(f.getPath());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // Cleared so that a non-null value afterwards can only come from this rewriteZip call.
        Reporter.getInstance().lastMetric = null;
        assertFalse(ZipRepacker.rewriteZip(f.getPath(), true, true, "p", 1, 1));
        assertNotNull(Reporter.getInstance().lastMetric);
        assertArrayEquals(before, Files.readAllBytes(f.toPath()));
        try (ZipFile z = new ZipFile(f)) {
            // The archive still opens with all three entries.
            assertEquals(3, Collections.list(z.entries()).size());
        }
    }

    @Test
    public void findsTheEndRecordBehindAComment() throws Exception {
        File f = zip("a comment");
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // The end-of-central-directory record is 22 bytes plus the comment, and "a comment" is
            // 9 bytes, so the record starts at length - 22 - 9.
            assertEquals(f.length() - 22 - 9, ZipReader.findEndRecord(raf, new ZipArchive(f.getPath())));
        }
    }
}
