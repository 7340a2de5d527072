/*
 * Round-trips sample bytes, including 0xfe and 0xff, through ResourceBytes. It checks hex parsing,
 * gunzip of real GZIP output and the xor cipher against fixed inputs.
 */
package app.ads.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void codecsRoundTrip() throws Exception {
        byte[] data = {0, 1, 2, (byte) 0xfe, (byte) 0xff, 'a', 'b'};
        assertArrayEquals(data, ResourceBytes.decode(ResourceBytes.encode(data)));
        // "0a" is 10 and "ff" is the signed byte -1; the blank string on the next line gives an
        // empty array.
        assertArrayEquals(new byte[]{10, -1}, Codec.hexToBytes("0aff"));
        assertArrayEquals(new byte[0], Codec.hexToBytes("  "));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(data);
        }
        assertArrayEquals(data, Codec.gunzip(out.toByteArray()));
        // The clone keeps data untouched for the comparison even if xor changes its argument;
        // applying the same key twice restores the input.
        byte[] copy = data.clone();
        assertArrayEquals(data, StringCipher.xor(StringCipher.xor(copy, "k1"), "k1"));
        assertEquals("", StringDecoder.decode(""));
        assertEquals("", StringCodec.decode(""));
    }
}
