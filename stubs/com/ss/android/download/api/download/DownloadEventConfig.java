// Stand-in for the download library's event configuration interface (event tags and labels), written from its callers.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();
    String getRefer();
    void setRefer(String refer);
    boolean isEnableV3Event();
    void setDownloadScene(int downloadScene);
    int getDownloadScene();
    String getClickItemTag();
    String getClickLabel();
    String getClickStartLabel();
    String getClickPauseLabel();
    String getClickContinueLabel();
    String getClickInstallLabel();
    String getStorageDenyLabel();
    boolean isEnableClickEvent();
}
