/*
 * Thin helpers. The blank checks delegate to LossReasonMapper.isBlank, and log content is turned
 * into UTF-8 bytes, compressed by LossReasonMapper.gzipCompress and Base64-encoded.
 */
package app.ads.core;

import android.util.Base64;

import java.nio.charset.Charset;

public final class CommonUtils {
    public static boolean isBlank(String str) {
        return LossReasonMapper.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return !LossReasonMapper.isBlank(str);
    }

    /** Log content travels gzip-compressed and Base64-encoded. */
    public static String prepareLogContent(String content) {
        byte[] packed = LossReasonMapper.gzipCompress(content.getBytes(Charset.forName("UTF-8")));
        // A null result from compression yields null, and NO_WRAP keeps the Base64 text on one
        // line.
        return packed == null ? null : Base64.encodeToString(packed, Base64.NO_WRAP);
    }
}
