// Stand-in for the Kuaishou SDK's data source of the reward dialog: the reward page it is shown over, which gets
// the dialog's events.
package com.kwad.components.ad.reward.dialog;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.event.DialogEvent;
import com.kwad.components.core.webview.tachikoma.dialog.TemplateDataProvider;

public class RewardDataProvider extends TemplateDataProvider {
    private final RewardPresenter rewardData;

    public RewardDataProvider(RewardPresenter rewardData) {
        this.rewardData = rewardData;
    }

    public RewardPresenter getRewardData() {
        return rewardData;
    }

    public void notifyEvent(DialogEvent event) {
        if (rewardData != null && rewardData.dialogEventListener != null) {
            rewardData.dialogEventListener.onEvent(event);
        }
    }
}
