// Stand-in for the Kuaishou SDK's crash reporter: hands caught exceptions to the registered collector.
package com.kwad.sdk.service;

public final class CrashReporter {
    public static void gatherException(Throwable t) {
        ServiceProvider.reportSdkCaughtException(t);
    }
}
