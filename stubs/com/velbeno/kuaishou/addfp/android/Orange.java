package com.velbeno.kuaishou.addfp.android;

// Stand-in for the Kuaishou native "Orange" library (libkwsgmain): no native values; the wrapper passes the bytes through.
import android.content.Context;

public class Orange {
    private static final Orange INSTANCE = new Orange();
    public static Orange getInstance() { return INSTANCE; }
    public String gRdi() { return ""; }
    public String gProps() { return ""; }
    public String gKpsd() { return ""; }
    public String gSer() { return ""; }
    public String sted(String value, boolean flag) { return ""; }
    public String gManu(Context context, String buildInfo) { return ""; }
    public byte[] getMagicWrapper(Context context, byte[] data, int mode) { return data; }
}
