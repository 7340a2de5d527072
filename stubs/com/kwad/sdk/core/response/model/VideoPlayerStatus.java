// Stand-in for the Kuaishou SDK model VideoPlayerStatus: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

public class VideoPlayerStatus extends ResponseModel {
    public int mVideoPlayerType, mVideoPlayerBehavior;
}
