/*
 * Relays the interaction events of one loaded full-screen video ad to the ShowListener of the
 * FullScreenLoadListener that created it. Show, bar click and close map to onShow, onAdClicked and
 * onAdClosed; video completion and skips are ignored.
 */
package app.ads.core;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenLoadListener outerInstance;

    @Override
    public void onAdShow() {
        // The listener hears about the show before AdReporter records it under the request's slot
        // id and the FULL_SCREEN_VIDEO type name.
        outerInstance.listener.onShow();
        FullScreenLoadListener loadListener = outerInstance;
        String slotId = loadListener.request.slotId;
        AdPresenter loader = loadListener.loader;
        String adTypeName = AdTypeInfo.FULL_SCREEN_VIDEO.mName;
        String adUnitId = loader.callback.adUnitId;
        AdReporter.reportAdShow(slotId, adTypeName);
    }

    @Override
    public void onAdVideoBarClick() {
        outerInstance.listener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        outerInstance.listener.onAdClosed();
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }


    public FullScreenInteractionListener(FullScreenLoadListener outerInstance) {
        this.outerInstance = outerInstance;
    }


}
