/*
 * Forwards reward loader callbacks to an AdListener; both skip and dismiss become onAdDismiss.
 */
package app.ads.core;

public class SlotLoadListenerAdapter implements RewardAdLoader.LoadListener {

    public final AdListener delegate;

    /**
     * The first argument is not kept.
     */
    public SlotLoadListenerAdapter(NoOpListener insertDialog, AdListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdSkipped() {
        delegate.onAdDismiss();
    }

    @Override
    public void onAdLoaded(ViewGroupApplier ad) {
        // The listener gets a new AdResult with no content instead of the loaded ad.
        delegate.onAdLoaded(new AdResult(){

        });
    }

    @Override
    public void onAdDismissed() {
        delegate.onAdDismiss();
    }

    @Override
    public void onAdClicked() {
        delegate.onAdClicked();
    }

    @Override
    public void onError(String error) {
        delegate.onError(error);
    }

}
