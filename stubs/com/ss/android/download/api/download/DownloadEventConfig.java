// Stand-in for the download library's event configuration interface (event tags and labels), written from its callers.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();
    String getRefer();
    boolean isEnableV3Event();
    void setDownloadScene(int downloadScene);
}
