/*
 * Callbacks for a reward ad's error, click, close and loaded events.
 */
package app.ads.core;

import androidx.annotation.NonNull;

public interface RewardAdCallback {
    void onError(@NonNull String message);
    void onClick();
    void onAdClosed();
    void onAdLoaded(@NonNull BaseAction ad);
}
