/*
 * Starts an ad load for a request. It first tries a cached ad for the request's slot and falls
 * back to loading the ad chain only when the cache lookup reports false.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EventDispatcher implements AdChainDispatcher {
    @Override
    public void loadAds(@Nullable Context context,
                           @NotNull AdRequestContext request,
                           @Nullable List<AdConfig.AdConfigItem> podId,
                           boolean hasRefreshed,
                           @Nullable AdErrorInfo error) {
        // Fails fast on a null request, before its index or callback is read.
        Checks.checkNotNullArgument(request, StringHelper.resolve(StringDecoder.decrypt("")));
        // Every load restarts from the first chain entry. The cache lookup receives this same
        // index, so the reset must happen before the call.
        request.index = 0;
        PreloadConfig callback = request.callback;
        // callback is optional, and without it the lookup gets a null slot id. A true result means
        // the cache handled the request and the chain is skipped.
        if (AdCounter.tryLoadCachedAd(callback != null ? callback.slotId : null, request.config, request, request.index)) return;
        // Reached only on a cache miss. It passes along the caller's context, pod list and refresh
        // flag, with index still at 0.
        AdCounter.loadAdChain(context, request, podId, hasRefreshed, null);
    }
}
