// Stand-in for the ad download layer's check of the ad's app on the device (ad SDK download library, not on Maven
// Central), written from its callers (AdHelper.buildFingerprint, AdDownloadHandler's info load): the installed version
// code of the package (-1 when it is not installed), and whether that install already serves the ad (valid).
package com.ss.android.downloadlib.addownload.cache;

public class DownloadFingerprint {
    private final int count;
    private final boolean valid;

    public DownloadFingerprint(int count, boolean valid) {
        this.count = count;
        this.valid = valid;
    }

    public int getCount() {
        return count;
    }

    public boolean isValid() {
        return valid;
    }
}
