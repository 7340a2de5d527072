package app.ads.core;

import com.blankj.utilcode.util.ConvertUtils;

import java.io.InputStream;

/** Reads a whole stream as text in the named charset (utilcode's ConvertUtils under the name the app calls). */
public final class StreamUtils {
    public static String readText(InputStream in, String charsetName) {
        return ConvertUtils.inputStream2String(in, charsetName);
    }
}
