package com.bytedance.sdk.openadsdk;

// Stand-in for the Pangle splash error (com.bytedance.sdk.openadsdk.CSJAdError).
public class CSJAdError {
    private final int code;
    private final String msg;
    public CSJAdError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
