// Stand-in for the Kuaishou SDK's small-file download service (app icons): registered in ServiceProvider by the host.
package com.kwad.sdk.service.download;

import java.io.File;

public interface FileDownloadService {
    File getCachedFile(String url);

    void download(boolean background, String url, String fileName, String dir);
}
