/*
 * Wraps the object under the JSON key data in a server time response. toString prints a decoded
 * label, the nested object (or null when it is absent) and a closing brace.
 */
package com.sdk.globals.payment.bean;

import app.ads.core.StringDecoder;

import com.google.gson.annotations.SerializedName;

public class ServerTimeDataBean {
    @SerializedName("data")
    public ServerTimeDetailBean data;

    public ServerTimeDetailBean getData() {
        return data;
    }

    public void setData(ServerTimeDetailBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("")
            + data
            + "}";
    }
}
