// Stand-in for the Kuaishou SDK model RewardMonitorInfo: the fields its JSON parser reads and writes.
package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.response.base.ResponseModel;

public class RewardMonitorInfo extends ResponseModel {
    public int loadType, loadStatus, adCount, downloadType, adSceneType, pageStatus, rewardType, taskType, taskStep,
            materialType, operationType, tkRenderType, rewardTaskType;
    public long loadDataDuration, downloadDuration, totalDuration, downloadSize, creativeId, videoDuration,
            dataLoadInterval, dataDownloadInterval, renderDuration, currentDuration, posId;
    public String videoUrl, subStage, launchFrom, materialRenderType, callbackType, interceptReason;
    public boolean enableRewardLayoutOptimise, enableFullscreenLayoutOptimise;
}
