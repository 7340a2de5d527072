/*
 * Carries an attribution response as a code and a convert_source string bound by Gson, with
 * setters for building one by hand.
 */
package com.dl.jinglei.loud.speaker.bean;

import app.ads.core.StringDecoder;
import app.ads.core.StringBuilderUtils;

import com.google.gson.annotations.SerializedName;

public class TTAttributionInfoBean {

    @SerializedName(value = "code")
    public int code;
    @SerializedName(value = "convert_source")
    public String convertSource;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getConvertSource() {
        return convertSource;
    }

    public void setConvertSource(String convertSource) {
        this.convertSource = convertSource;
    }

    @Override
    public String toString() {
        // Builds the text as a decoded prefix, then code, then convertSource in single quotes,
        // followed by a closing brace.
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        StringBuilderUtils.appendValue(builder, code, "");
        return StringBuilderUtils.appendQuotedAndClose(builder, convertSource, '\'', '}');
    }
}
