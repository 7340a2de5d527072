/*
 * Reward ad callback. On load it logs, increments a counter whose key is a decoded prefix plus the
 * current formatted time, and runs the given action. Errors are only logged, and close and click
 * do nothing.
 */
package app.ads.core;

import androidx.annotation.NonNull;

/**
 * Reward ad listener.
 *
 */
public final class RewardAdListener implements RewardAdCallback {


    @Override
    public void onAdLoaded(@NonNull BaseAction action) {
        String nowTimeStr = DateUtils.formatNow();
        AppDebugLog.log(StringDecoder.decode(""));
        // The key includes the formatted time, so each distinct time value gets its own count.
        CounterStore.incrementCounter(StringDecoder.decode("") + nowTimeStr);
        action.execute();

    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onError(@NonNull String msg) {
        AppDebugLog.log(StringDecoder.decode("") + msg);

    }


}
