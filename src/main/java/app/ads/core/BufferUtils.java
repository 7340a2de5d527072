/*
 * Reads length-prefixed byte arrays and strings from a ByteBuffer, and checks integer ranges. Each
 * reader takes an unsigned one- or two-byte length and rejects a zero or oversized length with
 * IllegalArgumentException. It then consumes exactly that many bytes, and the string readers
 * decode them with the shared charsetName.
 */
package app.ads.core;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class BufferUtils {
    public static final String charsetName = StringDecoder.decode("");

    /**
     * 解析字节缓冲区中的字节.
     */
    public static byte[] readShortBytes(ByteBuffer buf) {
        // Masking with 0xffff reads the short as unsigned. A stored 0xFFFF becomes 65535 rather
        // than -1, which then fails the check against Short.MAX_VALUE (32767).
        int v = buf.getShort() & 0xffff;
        if (v == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if ((v <= Short.MAX_VALUE) == false) {
            throw new IllegalArgumentException(StringBuilderUtils.appendInt("", new StringBuilder(), v));
        }
        byte[] data = new byte[v];
        // Advances the buffer position by v, and throws BufferUnderflowException when fewer than v
        // bytes remain.
        buf.get(data);
        return data;
    }

    /**
     * 将long转成int.
     */
    public static int toIntExact(long value) {
        // The cast keeps only the low 32 bits, so comparing back to the long detects loss. For
        // example, 4294967297 casts to 1, which differs, so it throws.
        int result = (int) value;
        if (result != value) {
            throw new ArithmeticException(StringDecoder.decode(""));
        }
        return result;
    }

    /**
     * 将int转成long.
     */
    public static long toUnsignedLong(int v) {
        // Removes sign extension, so -1 becomes 4294967295 instead of -1L.
        return v & 0xFFFFFFFFL;
    }

    /**
     * 校验v的范围
     */
    public static void checkRange(int v, int maxAllowed) {
        // Zero is rejected as well as anything above maxAllowed. Negative values pass both tests.
        if (v == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        } else if ((v <= maxAllowed) == false) {
            throw new IllegalArgumentException(StringBuilderUtils.appendInt("", new StringBuilder(), v));
        }
    }

    /**
     * Reads a one-byte unsigned length followed by that many bytes. After the 0xff mask the length
     * is at most 255, so in practice checkRange only rejects zero here.
     */
    public static String readByteString(ByteBuffer buf) throws UnsupportedEncodingException {
        // 通过字节读取长度
        int v = buf.get() & 0xff;
        // 校验长度范围
        checkRange(v, 0xff);
        // 转换成字节数组
        byte[] data = new byte[v];
        buf.get(data);
        // 根据字符集返回字符.
        return new String(data, charsetName);
    }

    /**
     * 转换成字符.
     */
    public static String readShortString(ByteBuffer buf) throws UnsupportedEncodingException {
        // 通过双字节读取长度
        int v = buf.getShort() & 0xffff;
        // 校验
        checkRange(v, (Short.MAX_VALUE));
        // 读取
        byte[] str = new byte[v];
        // Like readShortBytes, the length comes from an unsigned short and must lie between 1 and
        // 32767 before any bytes are read.
        buf.get(str);
        // 返回字符.
        return new String(str, charsetName);
    }
}
