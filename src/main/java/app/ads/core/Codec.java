/*
 * Rewrites strings and byte data for the ad code through three independent static helpers.
 * removeSegment cuts a fixed window out of a string and then trims its ends. gunzip inflates a
 * whole gzip buffer in memory. hexToBytes turns a hex string into bytes when the input holds more
 * than whitespace. No helper keeps state, so they can be called in any order from any thread.
 */
package app.ads.core;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

public final class Codec {

    /**
     * Needs at least 105 characters, or substring throws StringIndexOutOfBoundsException. It drops
     * indexes 100 to 104, then two characters from each end, then the character at index 1. For a
     * 110-character input: 105 remain after the cut, 101 after the trim and 100 are returned. Null
     * input goes to Preconditions.throwDefault, and the throw null after it raises
     * NullPointerException if that call returns.
     */
    public static final String removeSegment(final String str) {
        final StringBuilder builder = new StringBuilder();
        if (str == null) {
            Preconditions.throwDefault();
            throw null;
        }
        String substring = str.substring(0, 100);
        Preconditions.checkState(substring, StringCodec.decode(StringDecoder.decode("")));
        StringBuilder head = builder.append(substring);
        String tail = str.substring(105);
        Preconditions.checkState(tail, StringCodec.decode(StringDecoder.decode("")));
        String sb = head.append(tail).toString();
        String tmp = sb.substring(2, sb.length() - 2);
        Preconditions.checkState(tmp, StringCodec.decode(StringDecoder.decode("")));

        String sub1 = tmp.substring(0, 1);
        Preconditions.checkState(sub1, StringCodec.decode(StringDecoder.decode("")));
        String sub2 = tmp.substring(2);
        Preconditions.checkState(sub2, StringCodec.decode(StringDecoder.decode("")));
        return sub1 + sub2;
    }

	/**
	 * Returns null instead of throwing when the input isn't valid gzip or reading fails, because
	 * body is set only after the read loop ends, so callers must check for null.
	 */
	public static final byte[] gunzip(final byte[] bytes) {
        byte[] body = null;
        try {
            final ByteArrayInputStream byteInputStream = new ByteArrayInputStream(bytes);
            final GZIPInputStream gzipInputStream = new GZIPInputStream(byteInputStream);
            final byte[] buff = new byte[1024];
             ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int n = 0;
            // Reads in 1024-byte chunks until read returns -1 and writes only the n bytes actually
            // read each time.
            while ((n = gzipInputStream.read(buff, 0, buff.length)) != -1) {
                outputStream.write(buff, 0, n);
            }
            body = outputStream.toByteArray();
            outputStream.flush();
            outputStream.close();
            gzipInputStream.close();
            byteInputStream.close();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return body;
    }

	public static final byte[] hexToBytes(String str) {
		if (str != null) {
			// This scan finds the bounds String.trim would give: st moves right past characters at
			// or below space, then op flips and len moves left.
			int len = str.length() - 1;
			int st = 0;
			int op = 0; // 0 for left, 1 for right
            while (st <= len) {
                char ch;
                if (op == 0) {
                    ch = str.charAt(st);
                } else {
                    ch = str.charAt(len);
                }
                boolean m = (ch <= ' ');
                if (op == 0) {
                    if (!m) {
                        op = 1;
                    } else {
                        st++;
                    }
                } else {
                    if (m) {
                        len--;
                    } else {
                        break;
                    }
                }
            }
			CharSequence subSeq = str.subSequence(st, len+1);
			// A null, empty or whitespace-only input skips decoding and returns an empty array.
			if (!Preconditions.objectsEqual(subSeq.toString(), "")) {
                // Pairs come from the full untrimmed string, and an odd final character is
                // ignored, e.g. "0aFF" gives {0x0a, -1}.
                byte[] hb = new byte[str.length() / 2];
                for (int i = 0; i < (str.length() / 2); i++) {
                    String subStr = str.substring(i * 2, i * 2 + 2);
                    Preconditions.checkState(subStr, StringCodec.decode(StringDecoder.decode("")));
                    // Integer.parseInt throws NumberFormatException on any pair that isn't hex.
                    hb[i] = (byte) Integer.parseInt(subStr, 16);
                }
                return hb;
            }
		}
		return new byte[0];
	}

}
