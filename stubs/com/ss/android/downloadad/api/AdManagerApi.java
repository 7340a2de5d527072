// Stand-in for the ad download layer's ad-manager contract (ad SDK download library, not on Maven Central),
// written from its callers: the SDK asks its ad manager to check the stored ad downloads.
package com.ss.android.downloadad.api;

public interface AdManagerApi {
    void onScheduleCheck(int mode);
}
