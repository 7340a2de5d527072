/*
 * Showing the ad ignores activity and config and posts start, reward, end and dismiss to the last
 * listener set; with none set, nothing is posted.
 */
package com.kwad.sdk.api;

// Stand-in for a Kuaishou reward video ad (com.kwad.sdk.api.KsRewardVideoAd): showing it reports start, reward verified, end, dismiss.
import android.app.Activity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
    public boolean isAdEnable() { return true; }
    public int getECPM() { return 0; }
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        KsAdSDK.post(() -> { l.onVideoPlayStart(); l.onRewardVerify(); l.onVideoPlayEnd(); l.onPageDismiss(); });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked(); void onPageDismiss(); void onVideoPlayError(int code, int extra); void onVideoPlayEnd();
        void onVideoSkipToEnd(long playDuration); void onVideoPlayStart(); void onRewardVerify();
        void onRewardStepVerify(int taskType, int currentTaskStatus); void onExtraRewardVerify(int extraRewardType);
    }
}
