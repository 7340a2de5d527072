package com.bytedance.sdk.openadsdk;

// Stand-in for a Pangle reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd): show reports shown, reward verified, complete, closed.
import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    /** A test sets this to make the next shown reward ads be skipped (closed without reward). */
    public static boolean stubSkip;
    private RewardAdInteractionListener listener;
    public void setRewardAdInteractionListener(RewardAdInteractionListener l) { listener = l; }
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) return;
        if (stubSkip) { TTAdSdk.post(() -> { l.onAdShow(); l.onSkippedVideo(); l.onAdClose(); }); return; }
        TTAdSdk.post(() -> { l.onAdShow(); l.onRewardVerify(true, 1, "", 0, ""); l.onRewardArrived(true, 0, new Bundle()); l.onVideoComplete(); l.onAdClose(); });
    }

    public interface RewardAdInteractionListener {
        void onAdShow(); void onAdVideoBarClick(); void onAdClose(); void onVideoComplete(); void onVideoError();
        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);
        void onRewardArrived(boolean verify, int type, Bundle extra); void onSkippedVideo();
    }
    public interface RewardAdPlayAgainController {
        interface Callback { void onConditionReturn(Bundle bundle); }
    }
}
