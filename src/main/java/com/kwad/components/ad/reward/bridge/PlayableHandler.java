/*
 * Relays status updates from the presenter's PlayableController to the script side. The
 * constructor registers this object as a listener, each onStatus result is passed to sendData, and
 * onDestroy unregisters it. If the presenter has no controller, nothing is registered.
 */
package com.kwad.components.ad.reward.bridge;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.core.playable.PlayableController;
import com.kwad.components.core.webview.jshandler.JsStatusHandler;
import com.kwad.components.core.webview.tachikoma.handler.BaseHandler;

public final class PlayableHandler extends BaseHandler implements JsStatusHandler.StatusListener {

    @Nullable
    public PlayableController playable;

    public PlayableHandler(RewardPresenter rewardPresenter) {
        playable = rewardPresenter.playableController;
        if (playable != null) {
            playable.addListener(this);
        }
    }

    @Override
    public final void onStatus(JsStatusHandler.JsStatusResult result) {
        sendData(result);
    }


    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("");
    }

    @Override
    public final void onDestroy() {
        // Removing the listener stops the controller from calling into a destroyed handler.
        // Nulling the field makes a second onDestroy skip the removal.
        super.onDestroy();
        if (playable != null) {
            playable.removeListener(this);
            playable = null;
        }
    }
}
