// Stand-in for the Kuaishou SDK's base of reward-page presenters: created over the page's views, bound to the page
// state (its ad), unbound when the page goes.
package com.kwad.components.ad.reward.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.sdk.core.response.model.AdTemplate;

public abstract class BaseRewardPresenter {
    public RewardPresenter callerContext;
    public AdTemplate mAdTemplate;
    private View rootView;

    public void create(View rootView) {
        this.rootView = rootView;
        onCreate();
    }

    public void bind(RewardPresenter callerContext) {
        this.callerContext = callerContext;
        this.mAdTemplate = callerContext.mAdTemplate;
        onBind();
    }

    public void unbind() {
        onUnbind();
    }

    public void onCreate() {
    }

    public void onBind() {
    }

    public void onUnbind() {
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public Context getContext() {
        return rootView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }
}
