// Stand-in for the ad download layer's jump result (ad SDK download library, not on Maven Central), written from
// its callers: what a market or open-app jump came to (its status), why it failed (an error code) and the tag
// that names the event the caller reports for it.
package com.ss.android.downloadlib.addownload.cache;

public class MarketCheckResult {
    private final int status;
    private int errorCode;
    private String tag;

    public MarketCheckResult(int status) {
        this.status = status;
    }

    public MarketCheckResult(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public MarketCheckResult(int status, String tag) {
        this.status = status;
        this.tag = tag;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTag() {
        return tag;
    }
}
