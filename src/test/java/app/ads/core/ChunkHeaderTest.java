package app.ads.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;
import java.util.zip.CRC32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ChunkHeader.parse: length, size and the CRC32 of the first eight bytes, with its limits. */
@RunWith(RobolectricTestRunner.class)
public class ChunkHeaderTest {

    private static ByteBuffer header(int length, int size, long crcDelta) {
        ByteBuffer head = ByteBuffer.allocate(12);
        head.putInt(length).putInt(size);
        CRC32 crc = new CRC32();
        crc.update(head.array(), 0, 8);
        head.putInt((int) (crc.getValue() + crcDelta));
        head.flip();
        return head;
    }

    @Test
    public void parsesAValidHeader() {
        ChunkHeader parsed = ChunkHeader.parse(header(100, 20, 0));
        assertEquals(100, parsed.length);
        assertEquals(20L, parsed.size);
    }

    @Test
    public void rejectsBadCrcAndSizes() {
        expectRejected(header(100, 20, 1));            // CRC does not match
        expectRejected(header(200000, 131073, 0));     // size over 128 KiB
        expectRejected(header(30, 20, 0));             // length too short for size and 16 header bytes
    }

    private static void expectRejected(ByteBuffer buffer) {
        try {
            ChunkHeader.parse(buffer);
            fail("header accepted");
        } catch (IllegalArgumentException expected) {
        }
    }
}
