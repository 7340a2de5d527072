package com.ss.android.digest;

import static org.junit.Assert.assertEquals;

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
            // the header separator is hidden (""): any given digest splits into single characters and can't be parsed
            assertEquals(4, SegmentDigest.verifyFile("abc", file));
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
        assertEquals("2001f", SegmentDigest.encodeLong(8192));
        assertEquals(8192, SegmentDigest.decodeLong(SegmentDigest.encodeLong(8192)));
    }
}
