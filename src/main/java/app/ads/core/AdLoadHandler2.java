/*
 * Implements AdLoadCallback by first asking NativeAdController.loadAd to serve the slot directly.
 * Only when that returns false does it fall back to tryLoadAd, passing along the other groups,
 * index, error info and force flag.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLoadHandler2 implements AdLoadCallback {

    public AdLoadHandler2() {
    }

    @Override
    public void dispatch(@Nullable Context context, @NotNull NativeAdRequestState slot, @Nullable List<? extends AdConfig.AdConfigItem> otherGroups, int groupIndex, @Nullable AdErrorInfo errorInfo, boolean forceLoad) {
        // Rejects a null slot before its spec and scope are read below.
        Checks.checkNotNullArgument(slot, StringHelper.decode(StringDecoder.decode("")));
        if (NativeAdController.loadAd(slot.spec.slotId, slot.scope, slot, -1)) {
            return;
        }
        NativeAdController.tryLoadAd(context, slot, otherGroups, groupIndex, errorInfo, null, forceLoad);
    }

}
