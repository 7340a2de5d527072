// Stand-in for the download library's HEAD request service (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.model.NameValue;

import java.io.IOException;
import java.util.List;

public interface IDownloadHeadHttpService {
    Connection downloadWithConnection(String url, List<NameValue> headers) throws IOException;
}
