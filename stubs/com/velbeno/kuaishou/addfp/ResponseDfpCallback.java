package com.velbeno.kuaishou.addfp;

// Stand-in for the Kuaishou fingerprint result callback (ResponseDfpCallback).
public interface ResponseDfpCallback {
    void onFailed(int code, String msg);
}
