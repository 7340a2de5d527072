/*
 * Abstract base for KsFeedAd interaction listeners that gives both download-tips dialog callbacks
 * empty bodies, so subclasses implement only the interface's other callbacks.
 */
package app.ads.core;

import com.kwad.sdk.api.KsFeedAd;

public abstract class FeedInteractionAdapter implements KsFeedAd.AdInteractionListener {

    @Override /* com.kwad.sdk.api.KsFeedAd.AdInteractionListener */
    public void onDownloadTipsDialogDismiss() {
    }

    @Override /* com.kwad.sdk.api.KsFeedAd.AdInteractionListener */
    public void onDownloadTipsDialogShow() {
    }
}
