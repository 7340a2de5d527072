/*
 * Reward-ad callback whose only effect is storing each loaded BaseAction in the static
 * AdCounter.interstitialAd, replacing any earlier one; errors, closes and clicks are ignored.
 */
package app.ads.core;

import androidx.annotation.NonNull;

public final class DefaultRewardAdCallback implements RewardAdCallback {

    @Override
    public void onAdLoaded(@NonNull BaseAction baseAction) {
        AdCounter.interstitialAd = baseAction;
    }

    @Override
    public void onError(@NonNull String msg) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onClick() {

    }
}
