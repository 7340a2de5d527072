// Stand-in for the Kuaishou SDK's contract of the reward dialog presenter: it passes on the dialog page's events.
package com.kwad.components.ad.reward.dialog;

import com.kwad.components.ad.reward.event.DialogEvent;

public interface RewardDialogContract {
    void notifyDialogEvent(DialogEvent event);
}
