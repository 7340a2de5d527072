// Stand-in for the Kuaishou SDK's pre-end card presenter: the states of an end card (1 ready, 2 shown, 3 hidden).
package com.kwad.components.ad.reward.presenter;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RewardPreEndCardPresenter {
    @IntDef({1, 2, 3})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreEndPageStatus {
    }
}
