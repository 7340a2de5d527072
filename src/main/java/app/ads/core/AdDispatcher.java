/*
 * Dispatches a native ad load: it first asks NativeAdController.loadAd for the slot, and only when
 * that returns false does it fall back to tryLoadAd over the config list.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdDispatcher implements AdLoadDispatcher {
    @Override
    public void dispatch(@Nullable Context context, @NotNull NativeAdRequestState adSlot, @Nullable List<? extends AdConfig.AdConfigItem> configs, int startIndex, @Nullable AdErrorInfo errorDetail, boolean autoShow) {
        // A true result ends dispatch here.
        if (NativeAdController.loadAd(adSlot.spec.slotId, adSlot.scope, adSlot, -1)) {
            return;
        }
        NativeAdController.tryLoadAd(context, adSlot, configs, startIndex, errorDetail, null, autoShow);
    }
}
