/*
 * Forwards feed ad interaction callbacks from the KsFeedAd listener to the owning KsFeedNativeAd's
 * notify methods, and ignores the download tips dialog events.
 */
package app.ads.core;

import com.kwad.sdk.api.KsFeedAd;

import java.util.HashMap;

public class FeedAdInteractionListener implements KsFeedAd.AdInteractionListener {

    public final KsFeedNativeAd owner;

    public FeedAdInteractionListener(KsFeedNativeAd ad) {
        owner = ad;
    }

    @Override
    public void onAdClicked() {
        owner.notifyOnClickAd();
    }

    @Override
    public void onAdShow() {
        owner.notifyOnShowAd();
    }

    @Override
    public void onDislikeClicked() {
        // A dislike is reported as two notifications in order: a click with an empty map, then a
        // selection with index -1.
        owner.notifyDislikeClick(StringDecoder.decode(""), new HashMap<>());
        owner.notifyDislikeSelect(-1, StringDecoder.decode(""));
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        // do nothing
    }

    @Override
    public void onDownloadTipsDialogShow() {
        // do nothing
    }
}
