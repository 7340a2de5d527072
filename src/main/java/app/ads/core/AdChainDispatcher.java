/*
 * A single call loads a list of ad configs for one request context; only requestContext is marked
 * non-null, and the other arguments may be null.
 */
package app.ads.core;

import android.content.Context;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AdChainDispatcher {
    void loadAds(@Nullable Context context, @NotNull AdRequestContext requestContext, @Nullable List<AdConfig.AdConfigItem> adConfigs, boolean loadMore, @Nullable AdErrorInfo loadErrorDetail);
}
