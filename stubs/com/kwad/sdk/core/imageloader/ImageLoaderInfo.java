// Stand-in for the Kuaishou SDK model ImageLoaderInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ImageLoaderInfo extends ResponseModel {
    public int totalCount, failedCount, successCount;
    public double duration;
}
