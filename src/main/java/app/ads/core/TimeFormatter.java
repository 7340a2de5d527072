/*
 * Splits a duration in seconds into hours, minutes and seconds, then builds text from the minutes
 * and seconds, putting a decoded string before either one when it is below 10.
 */
package app.ads.core;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeFormatter {

    private static final ThreadLocal<SimpleDateFormat> exactFormat = new ThreadLocal<>();
    private static final ThreadLocal<SimpleDateFormat> exactFormat2 = new ThreadLocal<>();

    private static final SimpleDateFormat timeFormat = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);

    public static String formatDuration(long duration) {
        // For 3725 seconds: hour is 1, minute is (3725 - 3600) / 60 = 2, and second is 3725 - 120
        // - 3600 = 5.
        int hour = (int) (duration / 3600);
        int minute = (int) (duration - hour * 3600) / 60;
        int second = (int) (duration - minute * 60 - hour * 3600);

        StringBuilder result = new StringBuilder();
        if (minute < 10) {
            result.append(StringDecoder.decode(""));
        }
        LogHelper.appendIntText(result, minute, "");

        if (second < 10) {
            result.append(StringDecoder.decode(""));
        }

        result.append(second);
        return result.toString();
    }
}
