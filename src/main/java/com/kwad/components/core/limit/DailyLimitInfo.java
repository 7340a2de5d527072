/*
 * Tracks when something was last shown and how many times, and decides whether another show is
 * allowed. isWithinLimit compares the formatted strings of the last-show time and now. A different
 * string resets the count; otherwise the interval must have passed and the count must stay within
 * the maximum. Every allowing path ends in recordShow, which stamps the current time and
 * increments the count, so the object must be saved after a true result.
 */
package com.kwad.components.core.limit;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.ResponseModel;

import java.text.SimpleDateFormat;
import java.util.Date;

@KsJson
public class DailyLimitInfo extends ResponseModel implements JsonModel {

    /**
     * Two timestamps fall in the same period exactly when this formatter turns them into equal
     * strings.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(StringDecoder.decode(""));
    /**
     * Shows recorded since the last reset; zero until the first recordShow.
     */
    public int dayCount;
    /**
     * Epoch milliseconds of the last recorded show; zero or less means no show yet.
     */
    public long lastTime;

    /**
     * 检查是否在每日限制范围内
     */
    public final boolean isWithinLimit(int hoursPerDay, int maxShowsPerDay) {
        Logger.d(
                StringDecoder.decode(""),
                new StringBuilder(StringDecoder.decode(""))
                        .append(hoursPerDay)
                        .append(StringDecoder.decode(""))
                        .append(maxShowsPerDay)
                        .toString()
        );

        if (lastTime > 0) {
            long now = System.currentTimeMillis();
            String lastDate = DATE_FORMAT.format(new Date(lastTime));
            String currentDate = DATE_FORMAT.format(new Date(now));

            Logger.d(
                    StringDecoder.decode(""),
                    new StringBuilder(StringDecoder.decode("")).append(lastDate)
                            .append(StringDecoder.decode(""))
                            .append(currentDate)
                            .toString()
            );

            if (!lastDate.equals(currentDate)) {
                // Reset before recordShow so the new period starts with a count of one.
                dayCount = 0;
                recordShow();
                return true;
            } else {
                // Example: hoursPerDay 2 gives 7,200,000 ms, so a show at 10:00 blocks further
                // shows with the same formatted date until after 12:00.
                long intervalMs = hoursPerDay * 60L * 60L * 1000L;
                long nextAllowedTime = lastTime + intervalMs;

                String countKey = StringDecoder.decode("");
                StringBuilder checkLog = new StringBuilder(StringDecoder.decode(""));
                StringBuilderUtils.appendLongText(checkLog, nextAllowedTime, "");
                StringBuilderUtils.logInt(checkLog, dayCount, countKey);

                // A refusal returns without touching lastTime or dayCount.
                if (nextAllowedTime >= now || dayCount > maxShowsPerDay) {
                    return false;
                } else {
                    recordShow();
                    return true;
                }
            }
        } else {
            // With no earlier show the check always passes.
            recordShow();
            return true;
        }
    }

    /**
     * 记录一次展示
     */
    public final void recordShow() {
        // Takes the clock at recording time, not the caller's time.
        lastTime = System.currentTimeMillis();
        dayCount++;

        String countKey = StringDecoder.decode("");
        StringBuilder recordLog = new StringBuilder(StringDecoder.decode(""));
        StringBuilderUtils.appendLongText(recordLog, lastTime, "");
        StringBuilderUtils.logInt(recordLog, dayCount, countKey);
    }
}
