// Stand-in for the ad download layer's constants holder, written from its callers.
package com.ss.android.downloadad.api.constant;

public interface AdBaseConstants {
    /** Marks an int field holding the funnel type (1..4) of an ad download. */
    @interface FunnelType {
    }
}
