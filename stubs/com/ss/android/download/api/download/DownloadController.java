// Stand-in for the download library's download controller interface (link/download mode, dialogs), written from its callers.
package com.ss.android.download.api.download;

public interface DownloadController {
    boolean isEnableBackDialog();
    int getLinkMode();
    int getDownloadMode();
    void setDownloadMode(int downloadMode);
    boolean enableShowComplianceDialog();
    boolean isAutoDownloadOnCardShow();
    boolean enableNewActivity();
    boolean enableAH();
    boolean enableAM();

    void setLinkMode(int linkMode);

    void setEnableNewActivity(boolean enable);

    boolean isAddToDownloadManage();
}
