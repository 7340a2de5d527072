// Stand-in for the Kuaishou SDK's reward-ad settings: config items read from the SDK config (registry/preferences),
// their defaults until a config arrives. Their keys are hidden, as the SDK copy's own config items' are.
package com.kwad.components.ad.reward.config;

import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;

import app.ads.core.StringDecoder;

public class RewardConfig {
    private static final IntConfigItem STAGE = new IntConfigItem(StringDecoder.decode(""), 1);
    private static final LongConfigItem COUPON_DIALOG_DURATION = new LongConfigItem(StringDecoder.decode(""), 3000L);

    public static int getStage() {
        return STAGE.getValue();
    }

    public static long getCouponDialogDuration() {
        return COUPON_DIALOG_DURATION.getValue();
    }
}
