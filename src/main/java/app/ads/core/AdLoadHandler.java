/*
 * Chooses which cached native ad to hand to a request slot. It reads the slot's preload count from
 * the current config and forms a window that starts at the remembered preload index. It then scans
 * the shared AdCache array for that slot under a class lock and passes the first non-null entry to
 * NativeAdController. If the controller does not consume it, a fresh load is started, with this
 * handler passed along as the dispatcher.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import mox.spx.adnqs.AdNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLoadHandler implements AdLoadDispatcher {

    /**
     * Start of the preload window. It is replaced only when dispatch is called with updateUrl set;
     * otherwise it carries over from an earlier call.
     */
    public int preloadIndex;

    public AdLoadHandler() {
    }

    @Override
    public void dispatch(@Nullable Context context, @NotNull NativeAdRequestState slot, @Nullable List<? extends AdConfig.AdConfigItem> list, int index, @Nullable AdErrorInfo adErrorInfo, boolean updateUrl) {
        Checks.checkNotNullArgument(slot, StringResolver.resolve(StringDecoder.decode("")));
        String slotId = slot.spec.slotId;
        if (updateUrl) {
            this.preloadIndex = index;
        }

        AdConfig adConfig2 = AdConfigProvider.getCurrentConfig();
        AdConfig.SlotConfig slotConfig = adConfig2 != null ? adConfig2.getSlotConfig(slotId) : null;
        // Window size falls back to 1 when the slot has no config or a non-positive count. For
        // example, preload index 2 with count 3 gives the window 2..4 (endIndex 5).
        int preloadCount = slotConfig != null ? slotConfig.mPreloaDnFlow : 1;
        if (preloadCount <= 0) {
            preloadCount = 1;
        }
        int endIndex = this.preloadIndex + preloadCount;
        AdCache adCache = AppGlobals.getSingleton();
        int currentIndex = this.preloadIndex;
        adCache.evictExpired(slotId);
        AdNode adNode = null;
        if (endIndex >= 0 && currentIndex >= 0) {
            // Pick the first cached ad inside the preload window
            synchronized (AdCache.class) {
                AdNode[] adNodeArray = adCache.adsBySlot.get(slotId);
                // The scan runs only when the whole window fits in the array. With 4 cached
                // entries and endIndex 5, no ad is picked and adNode stays null.
                if (adNodeArray != null && adNodeArray.length > 0 && endIndex <= adNodeArray.length) {
                    while (currentIndex < endIndex) {
                        if (adNodeArray[currentIndex] != null) {
                            adNode = adNodeArray[currentIndex];
                            break;
                        }
                        currentIndex++;
                    }
                }
            }
        }

        // When the requested index lies at or past the window end, nothing is delivered or loaded.
        if (index < endIndex) {
            boolean handled = NativeAdController.handleAdResult(slotId, slot.scope, slot, adNode);
            if (handled) {
                return;
            }

            NativeAdController.tryLoadAd(context, slot, list, index, adErrorInfo, this, updateUrl);
        }
    }
}
