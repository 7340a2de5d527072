// Stand-in for the Kuaishou SDK model PhotoInfo: the fields its JSON parsers read and write.
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.ResponseModel;

/**
 * Holds a photo's base and video info in two nested models, both null until set.
 */
public class PhotoInfo extends ResponseModel {
    public String mOriginJString;
    public BaseInfo baseInfo;
    public VideoInfo videoInfo;

    public static class BaseInfo extends ResponseModel {
        public long photoId, waterMarkShowDuration, likeCount, commentCount, viewCount, createTime, playTimes,
                videoUrlCacheTime;
        public String sdkExtraData, title, shareUrl, recoExt, videoDesc;
        public int photoDescribeSize, photoTitleSize, waterMarkPosition, contentSourceType;
        public boolean toolbarDisable;
    }

    public static class VideoInfo extends ResponseModel {
        public String videoUrl, manifest, firstFrame;
        public long duration;
        public int size, width, height;
        public double leftRatio, topRatio, widthRatio, heightRatio;
    }
}
