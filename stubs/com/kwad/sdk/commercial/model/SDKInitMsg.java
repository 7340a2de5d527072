// Stand-in for the Kuaishou SDK model SDKInitMsg: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class SDKInitMsg extends ResponseModel {
    public long launchIntervalTime, totalDurationTime;
    public int initStatus, initCount, initProcess, initThread, intDynamicSDK, intBuildNumber;
    public String errorReason;
}
