// Stand-in for the download library's ad download model interface, written from its callers.
package com.ss.android.download.api.download;

import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public interface DownloadModel {
    long getId();
    long getExtraValue();
    String getLogExtra();
    String getPackageName();
    JSONObject getExtra();
    boolean isAd();
    int getVersionCode();
    String getVersionName();
    String getDownloadUrl();
    DeepLink getDeepLink();
    int getModelType();
    String getName();
    String getAppIcon();
    String getMimeType();
    boolean shouldDownloadWithPatchApply();
    DeepLink getQuickAppModel();
    boolean isShowToast();
    String getStartToast();
    String getFilePath();
    boolean isNeedWifi();
    boolean enablePause();
    boolean autoInstallWithoutNotification();
    boolean distinctDir();
    java.util.List<String> getBackupUrls();
    com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider getDownloadFileUriProvider();
    int getExecutorGroup();
    long getExpectFileLength();
    String getFileName();
    java.util.Map<String, String> getHeaders();
    String getMd5();
    String getNotificationJumpUrl();
    String getSdkMonitorScene();
    boolean isAutoInstall();
    boolean isShowNotification();
    boolean needIndependentProcess();
    void setFilePath(String filePath);
}
