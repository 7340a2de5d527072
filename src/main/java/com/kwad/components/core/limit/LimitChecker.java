/*
 * Decides whether a show is allowed now and keeps the updated DailyLimitInfo in private
 * SharedPreferences. Stored JSON is parsed into a fresh DailyLimitInfo and checked against the
 * interval and maximum from ConfigHelper. With no stored entry, the show is allowed and recorded.
 * Only allowed results are written back.
 */
package com.kwad.components.core.limit;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.kwad.sdk.core.config.ConfigHelper;
import com.kwad.sdk.core.log.Logger;

import org.json.JSONObject;

public final class LimitChecker {

    public static boolean checkAndUpdate(Context context) {
        // Without a context the preferences cannot be opened, so the show is refused.
        if (context == null) {
            return false;
        }

        boolean allowShow;
        String specialKey = StringDecoder.decode("");
        SharedPreferences prefs = context.getSharedPreferences(specialKey, Context.MODE_PRIVATE);
        DailyLimitInfo info = new DailyLimitInfo();

        String dailyLimitKey = StringDecoder.decode("");

        if (prefs.contains(dailyLimitKey)) {
            String logicKey = StringDecoder.decode("");

            String jsonStr = prefs.getString(logicKey, (String) null);
            if (!TextUtils.isEmpty(jsonStr)) {
                // Unparsable JSON is logged and the info keeps its defaults, where lastTime zero
                // makes isWithinLimit allow the show.
                try {
                    info.parseJson(new JSONObject(jsonStr));
                } catch (Exception e) {
                    Logger.printStackTraceOnly(e);
                }
            }

            allowShow = info.isWithinLimit(ConfigHelper.getIntervalHours(), ConfigHelper.getMaxCount());

            String resultKey = StringDecoder.decode("");
            StringBuilder resultLog = new StringBuilder(StringDecoder.decode(""));
            StringBuilderUtils.logBool(resultLog, allowShow, resultKey);
        } else {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
            allowShow = true;
            info.recordShow();
        }

        if (allowShow) {
            String jsonValue = info.toJson().toString();
            // apply writes asynchronously. A refusal saves nothing because isWithinLimit left the
            // info unchanged.
            prefs.edit().putString(dailyLimitKey, jsonValue).apply();
        }

        return allowShow;
    }
}
