// Stand-in for the Kuaishou SDK's network error kinds: a code and a message each (the messages are withheld).
package com.kwad.sdk.core.network;

import app.ads.core.StringDecoder;

public enum NetworkError {
    TIMEOUT_ERROR(-1001, StringDecoder.decode("")),
    UNKNOWN_ERROR(-1002, StringDecoder.decode(""));

    public final int errorCode;
    public final String msg;

    NetworkError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
