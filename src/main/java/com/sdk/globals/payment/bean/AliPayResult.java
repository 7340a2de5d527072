/*
 * Turns a string-keyed payment result map into three string fields: status, result and memo. The
 * getters expose these fields and toString prints them, and the constructor is the only place they
 * are filled from the map.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;

import java.util.Map;

public class AliPayResult {
    public String resultStatus;
    public String result;
    public String memo;

    /**
     * A null map leaves every field null. Otherwise each key is compared with decoded names and
     * its value is copied into the matching field, while keys that match no name are skipped.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, StringDecoder.decode(""))) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, StringDecoder.decode(""))) {
                memo = rawResult.get(key);
            }
        }
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        // Starts with a decoded prefix, then appends status and memo with their labels, and the
        // last helper call appends result and returns the finished string.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendString(builder, resultStatus, "");
        StringBuilderUtils.appendString(builder, memo, "");
        return StringBuilderUtils.appendStringAndBuild(builder, result, "");
    }
}
