package com.kwad.sdk.core.d;

// Stand-in for the Kuaishou SDK logger (com.kwad.sdk.core.d.c), writing to android.util.Log.
public class c {
    public static void d(String tag, String msg) { android.util.Log.d(tag, String.valueOf(msg)); }
}
