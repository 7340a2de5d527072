// Stand-in for the download library's market-service record (ad SDK download library, not on Maven Central),
// written from its caller (downloadlib.g.h): what is sent to the market's service (two codes and a uri).
package com.ss.android.downloadlib.a.a;

public class b {
    public int a;
    public int b;
    public String c;
}
