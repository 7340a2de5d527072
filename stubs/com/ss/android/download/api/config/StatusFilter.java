// Stand-in for the host's install-check filter of the ad download layer (ad SDK download library, not on Maven
// Central), written from its caller: the host can tell the layer to skip its install check.
package com.ss.android.download.api.config;

public interface StatusFilter {
    boolean shouldSkip();
}
