package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdDispatcher implements AdLoadDispatcher {
    @Override
    public void dispatch(@Nullable Context context, @NotNull AdSlot2 adSlot, @Nullable List<AdConfig2.AdConfig> configs, int startIndex, @Nullable LoadErrorDetail errorDetail, boolean autoShow) {
        if (NativeAdController.tryUseCache(adSlot.spec.slotId, adSlot.scope, adSlot, -1)) {
            return;
        }
        NativeAdController.tryLoadAd(context, adSlot, configs, startIndex, errorDetail, null, autoShow);
    }
}
