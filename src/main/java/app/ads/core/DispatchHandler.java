/*
 * A load-callback step that first asks NativeAdController.loadAd to handle the slot's id, scope
 * and index. Only when that returns false does it call tryLoadAd with the same inputs. It passes
 * itself as the callback for the steps that follow.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DispatchHandler implements AdLoadCallback {
    @Override
    public void dispatch(@Nullable Context context, @NotNull NativeAdRequestState slot, @Nullable List<? extends AdConfig.AdConfigItem> adConfigInfos, int idx, @Nullable AdErrorInfo error, boolean isRetry) {
        AdSpec spec0 = slot.spec;
        AdLoaderBase scope0 = slot.scope;
        NativeAdRequestState slot2 = slot;
        if (NativeAdController.loadAd(spec0.slotId, scope0, slot2, idx)) {
            return;
        }
        NativeAdController.tryLoadAd(context, slot2, adConfigInfos, idx, error, this, isRetry);
    }

}
