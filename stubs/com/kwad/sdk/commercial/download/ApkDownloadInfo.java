// Stand-in for the Kuaishou SDK model ApkDownloadInfo: the fields its JSON parser reads and writes.
package com.kwad.sdk.commercial.download;

import com.kwad.sdk.core.response.base.ResponseModel;

public class ApkDownloadInfo extends ResponseModel {
    public int status, retryCount, errorCode;
    public String url, errorMsg, downloadId, filePath, packageName;
    public long startTime, downloadTime, totalSize;
}
