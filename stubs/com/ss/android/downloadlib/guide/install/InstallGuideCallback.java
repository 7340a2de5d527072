// Stand-in for the ad download layer's install-guide callback that TTDelegateActivity runs, written from its callers.
package com.ss.android.downloadlib.guide.install;

public interface InstallGuideCallback {
    void execute();
}
