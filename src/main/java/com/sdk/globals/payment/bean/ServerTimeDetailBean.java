package com.sdk.globals.payment.bean;

/** The server's current time in milliseconds. */
public class ServerTimeDetailBean {
    public long currentTime;

    public long getCurrentTime() {
        return currentTime;
    }
}
