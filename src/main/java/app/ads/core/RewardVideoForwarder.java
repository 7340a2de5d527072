/*
 * Forwards reward-video SDK callbacks to a GdtRewardVideoLoader and tracks two flags that change
 * what later callbacks report. onVideoCached sets isCached and hands the loader to onAdObtained.
 * onReward sets isRewarded and reports visibility true. onADClose reports false only when no
 * reward came, and onError reports a failure only before caching.
 */
package app.ads.core;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class RewardVideoForwarder implements RewardVideoADListener {
    /**
     * Receives every forwarded event, so one forwarder serves exactly one loader.
     */
    public final GdtRewardVideoLoader listener;
    public boolean isCached;
    public boolean isRewarded;

    public RewardVideoForwarder(GdtRewardVideoLoader listener) {
        this.listener = listener;
    }

    //广告加载成功
    @Override
    public void onADLoad() {
        StringBuilderUtils.warnDecoded("");
    }

    //广告展示
    @Override
    public void onADShow() {
        listener.onADShow();
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")));
    }

    //奖励提示
    @Override
    public void onReward(@NotNull Map<String, Object> map) {
        Checks.checkNotNullArgument(map, StringHelper.decode(StringDecoder.decode("")));
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")));
        this.isRewarded = true;
        listener.onAdVisibility(true);
    }

    //视频素材缓存成功
    @Override
    public void onVideoCached() {
        StringBuilderUtils.warnDecoded("");
        // Set before onAdObtained, so any later onError is logged but not reported as a load
        // failure.
        this.isCached = true;
        listener.onAdObtained(listener);
    }

    //激励视频播放页面关闭事件
    @Override
    public void onADClose() {
        // Closing without a reward reports visibility false; after onReward, the true already sent
        // stands.
        if (!this.isRewarded)
            listener.onAdVisibility(false);
    }

    //广告曝光
    @Override
    public void onADExpose() {

    }

    //广告被点击
    @Override
    public void onADClick() {
        listener.onADClick();
    }

    //广告播放完成
    @Override
    public void onVideoComplete() {

    }

    //广告加载、播放失败
    @Override
    public void onError(@NotNull AdError error) {
        Checks.checkNotNullArgument(error, StringHelper.decode(StringDecoder.decode("")));
        DebugLog.debug(StringHelper.decode(StringDecoder.decode("")) + error.getErrorCode() + StringHelper.decode(StringDecoder.decode("")) + error.getErrorMsg());
        ErrorLog.log(StringHelper.decode(StringDecoder.decode("")) + error);
        if (!this.isCached)
            listener.onAdError(error.getErrorMsg());
    }
}
