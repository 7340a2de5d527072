// Stand-in for the Kuaishou SDK's base of reward-page dialogs: keeps the bound page info, exposes the root view.
package com.kwad.components.ad.reward.live;

import android.view.ViewGroup;

public abstract class BaseLiveDialogPresenter {
    protected RewardPageInfo pageInfo;

    public void bindData(RewardPageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public abstract ViewGroup getRootView();
}
