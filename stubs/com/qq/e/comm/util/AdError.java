package com.qq.e.comm.util;

// Stand-in for the GDT (Tencent Youlianghui) SDK error (com.qq.e.comm.util.AdError).
public class AdError {
    private final int code;
    private final String msg;
    public AdError() { this(0, ""); }
    public AdError(int code, String msg) { this.code = code; this.msg = msg; }
    public int getErrorCode() { return code; }
    public String getErrorMsg() { return msg; }
    @Override public String toString() { return code + ":" + msg; }
}
