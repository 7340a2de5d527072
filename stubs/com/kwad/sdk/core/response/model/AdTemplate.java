// Stand-in for the Kuaishou SDK model AdTemplate: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;
import com.kwad.sdk.internal.api.SceneImpl;

import java.util.List;

/**
 * Holds one ad entry as plain public fields; its nested models, list and strings start null until
 * set.
 */
public class AdTemplate extends ResponseModel {
    public String installFrom;
    public String mOriginJString, impAdExtra, extra, mUniqueId, mDataLoadTraceElement, mDataCacheTraceElement;
    public long posId, llsid, mBidEcpm, mOutClickTimeParam, mVisibleTimeParam, loadDataTime, showStartTime,
            downloadDuration, adLoadTotalTime, adShowStartTimeStamp;
    public int adStyle, type, contentType, realShowType, mInitVoiceStatus, mMediaPlayerType, mIsLeftSlipStatus,
            mPhotoResponseType;
    public List<AdInfo> adInfoList;
    public boolean mIsFromContent, mIsForceJumpLandingPage, mIsAudioEnable, mRewardVerifyCalled, isWebViewDownload,
            watched, converted, fromCache, notNetworkRequest, isNativeRewardPreview, mInstallApkFromSDK,
            mInstallApkFormUser, mClickOpenAppStore, mCheatingFlow;
    public SceneImpl mAdScene;
    public VideoPlayerStatus mVideoPlayerStatus;
    public PageInfo mPageInfo;
    public AdStatusInfo mAdStatusInfo;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;
    public PhotoInfo photoInfo;
}
