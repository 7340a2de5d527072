/*
 * Adapts the KsDrawAd interaction callbacks to the KsDrawNativeAd owner. Each event calls one
 * matching notify method, with no added state or filtering.
 */
package app.ads.core;

import com.kwad.sdk.api.KsDrawAd;

/**
 * Interaction listener that forwards SDK draw ad events to the wrapper implementation.
 */
public class DrawAdListener implements KsDrawAd.AdInteractionListener {

    public final KsDrawNativeAd owner;

    public DrawAdListener(KsDrawNativeAd owner) {
        this.owner = owner;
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
    public void onVideoPlayEnd() {
        owner.notifyOnVideoComplete();
    }

    @Override
    public void onVideoPlayError() {
        // The callback has no parameters, so a fixed code 80004 and a decoded message are
        // forwarded.
        owner.notifyOnVideoError(80004, StringDecoder.decode(""));
    }

    @Override
    public void onVideoPlayPause() {
        owner.notifyOnVideoPause();
    }

    @Override
    public void onVideoPlayResume() {
        owner.notifyOnVideoResume();
    }

    @Override
    public void onVideoPlayStart() {
        owner.notifyOnVideoStart();
    }
}
