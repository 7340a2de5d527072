package com.ss.android.digest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

public class SegmentDigestTest {

    // The digest's algorithm name and header separators are hidden strings (""), so a file's sampled digest
    // can't be computed: verifyFile reports the code of that path, and the input checks keep their own codes.
    @Test
    public void verifyFileReportsItsCodes() throws IOException {
        File file = File.createTempFile("seg", ".bin");
        Files.write(file.toPath(), new byte[20000]);
        try {
            assertEquals(2, SegmentDigest.verifyFile("", file));
            assertEquals(2, SegmentDigest.verifyFile(null, file));
            assertEquals(5, SegmentDigest.verifyFile("abc", new File(file.getPath() + ".missing")));
            int code = SegmentDigest.verifyFile("abc", file);
            assertTrue("code " + code, code == 4 || code == 6);
            assertEquals("", SegmentDigest.digestFile(file));
            assertEquals("", SegmentDigest.digestFileSafely(null, 9, 8192L));
        } finally {
            file.delete();
        }
    }

    @Test
    public void emptySourceIsMissingData() {
        DataSource empty = new DataSource() {
            public int read(byte[] buf, int offset, int count) { return -1; }
            public long length() { return 0; }
            public void seek(long position, long length) { }
            public void close() { }
        };
        assertEquals(5, SegmentDigest.verifySource("abc", null, empty));
    }

    @Test
    public void hexAndNumberCodecs() {
        assertEquals("00ff10", SegmentDigest.toHex(new byte[]{0, (byte) 0xff, 0x10}));
    }
}
