/*
 * now() returns local epoch seconds shifted by a shared offset. sync() sets that offset from a
 * server time string whenever its gap from a given local Date reaches a threshold. Parsing uses
 * one strict SimpleDateFormat per thread, because that class is not thread-safe, with a fixed
 * pattern, the US locale and a fixed time zone.
 */
package app.ads.core;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 服务器时间校准工具，负责维护与服务端时间的偏移量。
 */
public class ServerTime {

    public static final String PATTERN = StringDecoder.decode("");
    /**
     * Seconds to add to the local clock. It starts at 0 and is shared by all threads through the
     * AtomicLong.
     */
    public static final AtomicLong offsetSeconds = new AtomicLong(0);
    public static final TimeZone TIME_ZONE = TimeZone.getTimeZone(StringDecoder.decode(""));
    public static ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<SimpleDateFormat>();

    public static long now() {
        long now = System.currentTimeMillis() / 1000;
        return now + offsetSeconds.get();
    }

    public static void sync(String serverTime, Date date, int threshold) {
        try {
            // A string that does not match the pattern throws ParseException, which is swallowed,
            // so the offset is left unchanged.
            Date serverDate = getFormatter().parse(serverTime);
            long localTime = date.getTime();
            long serverLocalDelta = serverDate.getTime() - localTime;
            // Integer division truncates toward zero, so a delta of -2500 ms becomes -2 s, and
            // with a threshold of 3 no update is made.
            long deltaSeconds = serverLocalDelta / 1000;
            long absThreshold = Math.abs(deltaSeconds);
            // A smaller drift keeps the previous offset rather than resetting it to 0.
            if (absThreshold >= threshold) {
                offsetSeconds.set(deltaSeconds);
                Logs.info(StringDecoder.decode(""), StringDecoder.decode("") + deltaSeconds + StringDecoder.decode(""));
            }
        } catch (ParseException e) {

        }
    }

    public static SimpleDateFormat getFormatter() {
        SimpleDateFormat format = formatter.get();
        if (null == format) {
            format = new SimpleDateFormat(PATTERN, Locale.US);
            format.setTimeZone(TIME_ZONE);
            // Strict parsing rejects out-of-range fields instead of rolling them over into the
            // next unit.
            format.setLenient(false);
            formatter.set(format);
        }
        return format;
    }
}
