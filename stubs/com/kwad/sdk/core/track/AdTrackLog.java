// Stand-in for the Kuaishou SDK model AdTrackLog: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.track;

import com.kwad.sdk.core.response.base.ResponseModel;

public class AdTrackLog extends ResponseModel {
    public String templateId, sceneId, apiSdkVersion;
    public int preLandingPageSwitch, preLandingPageShowType, adLiveSwitch, adTkLiveSwitch, adLiveComponentReady,
            serverCheckSwitch, rewardAdvanceSwitch, rewardSkipShowTime, isPlugin, rewardDetailStatusBarHeight,
            rewardDetailCallPositionY, screenOrientation;
}
