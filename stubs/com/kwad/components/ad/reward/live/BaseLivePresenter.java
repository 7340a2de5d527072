// Stand-in for the Kuaishou SDK's base of the cards on a reward live page: inflates the card's view stub in the
// page (or finds the card if it is already there), keeps the bound page info and the card's root.
package com.kwad.components.ad.reward.live;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public abstract class BaseLivePresenter {
    protected ViewGroup rootContainer;
    protected RewardPageInfo pageInfo;

    public void inflateViewStub(ViewGroup rootView, int stubId, int rootId) {
        View stub = rootView.findViewById(stubId);
        if (stub instanceof ViewStub) {
            ((ViewStub) stub).inflate();
        }
        rootContainer = rootView.findViewById(rootId);
    }

    public void bind(RewardPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void onLandscapeChanged(boolean isLandscape) {
    }

    public void onUnbind() {
        pageInfo = null;
    }

    public ViewGroup getRootView() {
        return rootContainer;
    }
}
