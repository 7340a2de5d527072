/*
 * Builder for the mediation splash slot; it adds nothing to its parent.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public final class SplashSlotBuilder extends MediationAdSlot.Builder {
}
