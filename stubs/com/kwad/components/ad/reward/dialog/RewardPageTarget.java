// Stand-in for the Kuaishou SDK's target of the reward dialog page: the reward page and how long the dialog shows.
package com.kwad.components.ad.reward.dialog;

import android.content.Context;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.core.webview.tachikoma.TemplatePageTarget;

public class RewardPageTarget extends TemplatePageTarget {
    public final RewardPresenter rewardData;
    public final long duration;

    public RewardPageTarget(RewardPresenter rewardData, long duration, Context context) {
        super(context);
        this.rewardData = rewardData;
        this.duration = duration;
    }
}
