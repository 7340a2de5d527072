package app.ads.core;

import com.kwad.sdk.api.KsFeedAd;

/** A Kuaishou feed ad interaction listener that ignores the download-tips dialog. */
public abstract class FeedAdInteractionAdapter implements KsFeedAd.AdInteractionListener {
    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
