/*
 * Turns the feed-ad load callbacks of KsLoadManager into AdAdapter.ShowListener calls for one
 * AdRequest. A load error becomes an AdErrorInfo with LOAD_ERROR, and a null or empty result
 * becomes one with NO_AD. A successful load wraps the first feed ad in a FeedAdViewFactory that
 * shares the same listener.
 */
package app.ads.core;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedAdListener implements KsLoadManager.FeedAdListener {

    public final AdAdapter.ShowListener listener;
    public final AdRequest request;

    public FeedAdListener(AdAdapter.ShowListener listener, AdRequest request) {
        this.listener = listener;
        this.request = request;
    }

    @Override
    public void onError(int errorCode, @NotNull String errorMsg) {
        Preconditions.checkNotNullArgument(errorMsg, StringCodec.decode(StringDecoder.decode("")));
        DebugLog.debug(StringCodec.decode(StringDecoder.decode("")) + errorCode + StringCodec.decode(StringDecoder.decode("")) + errorMsg);
        // The SDK error code and message are formatted into the description using the device's
        // default locale.
        AdErrorInfo error = new AdErrorInfo(request, ModelInfo.KUAISHOU, AdErrorCode.LOAD_ERROR, String.format(Locale.getDefault(), StringCodec.decode(StringDecoder.decode("")), errorCode, errorMsg));
        listener.onAdError(error);
    }

    @Override
    public void onFeedAdLoad(@Nullable List<KsFeedAd> ads) {
        StringBuilderUtils.warnDecoded("");
        if (ads == null || ads.isEmpty()) {
            listener.onAdError(new AdErrorInfo(request, ModelInfo.KUAISHOU, AdErrorCode.NO_AD, StringCodec.decode(StringDecoder.decode(""))));
            return;
        }
        // Only the first ad is used, and any further ads in the list are dropped.
        KsFeedAd ad = ads.get(0);
        listener.onAdLoaded(new FeedAdViewFactory(ad, listener));
    }
}
