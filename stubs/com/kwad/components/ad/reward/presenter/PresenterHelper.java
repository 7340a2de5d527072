// Stand-in for the Kuaishou SDK's reward-page helper: switches the reward page to its native page.
package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardPresenter;

public class PresenterHelper {
    public static void openNativePage(RewardPresenter presenter) {
        if (presenter != null) {
            presenter.nativePageOpen = true;
        }
    }
}
