/*
 * Formats the current time as text. SimpleDateFormat is not thread-safe, so formatNow builds a new
 * formatter on every call. formatNowThreadSafe instead reuses one formatter per thread.
 */
package app.ads.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode(""));

    static {
        new SimpleDateFormat(StringDecoder.decode(""));
    }

    public static String formatNow() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(""));
        return simpleDateFormat.format(date);
    }

    /**
     * Each thread lazily gets its own formatter on its first get call, avoiding both sharing and
     * per-call allocation.
     */
    public static final ThreadLocal<SimpleDateFormat> threadLocalFormat = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat(StringDecoder.decode(""));
        }
    };


    public static String formatNowThreadSafe() {
        Date date = new Date();
        return threadLocalFormat.get().format(date);
    }

}
