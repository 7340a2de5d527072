package com.qq.e.ads.rewardvideo;

// Stand-in for a GDT reward video ad (com.qq.e.ads.rewardvideo.RewardVideoAD): load reports loaded and cached; show reports shown, reward, complete, closed.
import android.app.Activity;
import android.content.Context;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;

public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;
    private boolean shown;
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) { this.listener = listener; }
    public void loadAD() {
        post(() -> { if (stubFail) listener.onError(new AdError(5004, "no ad")); else { listener.onADLoad(); listener.onVideoCached(); } });
    }
    public boolean hasShown() { return shown; }
    public void showAD(Activity activity) {
        shown = true;
        post(() -> { listener.onADShow(); listener.onADExpose(); listener.onReward(new HashMap<>()); listener.onVideoComplete(); listener.onADClose(); });
    }
}
