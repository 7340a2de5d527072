package com.kwad.sdk.n;

// Stand-in for a Kuaishou SDK internal check (com.kwad.sdk.n.h); the SDK is absent, so it answers false.
public class h {
    public static boolean ew(int value) { return false; }
}
