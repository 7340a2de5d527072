// Stand-in for the Kuaishou SDK's PhotoInfo reader (content items that are not real-show ads): the members
// AdTemplateUtils calls, read from the photo's base info.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.PhotoInfo;

public final class PhotoAdHelper {
    private PhotoAdHelper() {
    }

    public static String getAdName(PhotoInfo photoInfo) {
        return photoInfo.baseInfo.title;
    }

    public static String getAdTag(PhotoInfo photoInfo) {
        return photoInfo.baseInfo.videoDesc;
    }
}
