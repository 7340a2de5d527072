/*
 * Starts an ad chain for a request. It resets the request's position, tries a cached ad for the
 * callback's slot, and loads the chain from the supplied config items only when the cache attempt
 * returns false.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdLoadDispatcher2 implements AdChainDispatcher {

    @Override
    public void loadAds(@Nullable Context context, @NotNull AdRequestContext request, @Nullable List<AdConfig.AdConfigItem> configItems, boolean reload, @Nullable AdErrorInfo errorInfo) {
        Checks.checkNotNullArgument(request, StringHelper.decode(StringDecoder.decode("")));
        // Setting index to 0 makes both the cache lookup and the chain load begin at the first
        // config entry, whatever earlier attempts left behind.
        request.index = 0;
        StringBuilderUtils.logDecoded("");
        PreloadConfig callback = request.callback;
        String slotId = callback != null ? callback.slotId : null;
        if (AdCounter.tryLoadCachedAd(slotId, request.config, request, request.index)) {
            return;
        }

        // The incoming errorInfo is not forwarded; null is passed in its place.
        AdCounter.loadAdChain(context, request, configItems, reload, null);
    }
}
