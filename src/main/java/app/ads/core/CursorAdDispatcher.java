/*
 * Picks the ad source to start from using a per-slot cursor kept in SlotCache. A slot seen for the
 * first time gets new state with cursor 3 and the list size. The cursor is then clamped into
 * range, and the chosen index counts from the end of the list. The request is marked type 2 with
 * that index and handed to AdCounter.loadAdChain.
 */
package app.ads.core;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Picks the next ad source index from the slot's cursor.
 *
 */
public final class CursorAdDispatcher implements AdChainDispatcher {
    @Override
    public void loadAds(@Nullable Context context, @NotNull AdRequestContext reqCtx, @Nullable List<AdConfig.AdConfigItem> adSources, boolean hasBidding, @Nullable AdErrorInfo callback) {
        Checks.checkNotNullArgument(reqCtx, StringHelper.decode(StringDecoder.decode("")));
        SlotState state = SlotCache.INSTANCE.get(reqCtx.slot.slotId);
        if (state == null) {
            state = new SlotState();

            state.cursor = 3;
            state.flowSize = adSources.size();
            String slotId = reqCtx.slot.slotId;
            state.slotId = slotId;
            if (slotId == null) {
                Checks.throwDefault();
                throw null;
            }
            // Only newly created state is cached, so later calls for the same slot reuse the
            // stored cursor.
            SlotCache.INSTANCE.put(slotId, state);
        }

        // A cursor past the end is clamped to the last valid value, for example 2 sources with
        // cursor 3 gives cursor 1.
        if (state.cursor >= adSources.size()) {
            state.cursor = adSources.size() - 1;
            Checks.checkState(String.format(StringHelper.decode(StringDecoder.decode("")), Arrays.copyOf(new Object[]{adSources.size(), state.cursor}, 2)), StringHelper.decode(StringDecoder.decode("")));
            AdReporter.shutdown();
        }

        if (state.cursor < 0) {
            state.cursor = 3;
            Checks.checkState(String.format(StringHelper.decode(StringDecoder.decode("")), Arrays.copyOf(new Object[]{adSources.size(), state.cursor}, 2)), StringHelper.decode(StringDecoder.decode("")));
            AdReporter.shutdown();
        }
        // Counting from the back: 5 sources with cursor 3 gives index 5 - 3 - 1 = 1, and cursor 0
        // selects the last source.
        int index = adSources.size() - state.cursor - 1;
        reqCtx.type = 2;
        reqCtx.index = index;
        AdCounter.loadAdChain(context, reqCtx, adSources, hasBidding, null);
    }
}
