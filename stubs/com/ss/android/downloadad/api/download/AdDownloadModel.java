// Stand-in for the ad download layer's download model with its builder, written from its callers.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;

import org.json.JSONObject;

public class AdDownloadModel implements DownloadModel {
    private long id;
    private long extraValue;
    private String logExtra;
    private String packageName;
    private JSONObject extra;
    private boolean isAd = true;
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private DeepLink deepLink;
    private DeepLink quickAppModel;
    private int modelType;
    private String name;
    private String appIcon;
    private String mimeType;
    private String taskKey;
    private int funnelType = 1;
    private boolean downloadWithPatchApply;
    private boolean showToast;
    private String startToast;
    private String filePath;
    private boolean needWifi;
    private boolean enablePause;
    private boolean autoInstallWithoutNotification;
    private boolean distinctDir;
    private java.util.List<String> backupUrls;
    private com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider downloadFileUriProvider;
    private int executorGroup;
    private long expectFileLength;
    private String fileName;
    private java.util.Map<String, String> headers;
    private String md5;
    private String notificationJumpUrl;
    private String sdkMonitorScene;
    private boolean autoInstall;
    private boolean showNotification;
    private boolean needIndependentProcess;

    @Override public long getId() { return id; }
    @Override public long getExtraValue() { return extraValue; }
    @Override public String getLogExtra() { return logExtra; }
    @Override public String getPackageName() { return packageName; }
    @Override public JSONObject getExtra() { return extra; }
    @Override public boolean isAd() { return isAd; }
    @Override public int getVersionCode() { return versionCode; }
    @Override public String getVersionName() { return versionName; }
    @Override public String getDownloadUrl() { return downloadUrl; }
    @Override public DeepLink getDeepLink() { return deepLink; }
    @Override public int getModelType() { return modelType; }
    @Override public String getName() { return name; }
    @Override public String getAppIcon() { return appIcon; }
    @Override public String getMimeType() { return mimeType; }
    @Override public boolean shouldDownloadWithPatchApply() { return downloadWithPatchApply; }
    @Override public DeepLink getQuickAppModel() { return quickAppModel; }
    @Override public boolean isShowToast() { return showToast; }
    @Override public String getStartToast() { return startToast; }
    @Override public String getFilePath() { return filePath; }
    @Override public boolean isNeedWifi() { return needWifi; }
    @Override public boolean enablePause() { return enablePause; }
    @Override public boolean autoInstallWithoutNotification() { return autoInstallWithoutNotification; }
    @Override public boolean distinctDir() { return distinctDir; }
    @Override public java.util.List<String> getBackupUrls() { return backupUrls; }
    @Override public com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider getDownloadFileUriProvider() { return downloadFileUriProvider; }
    @Override public int getExecutorGroup() { return executorGroup; }
    @Override public long getExpectFileLength() { return expectFileLength; }
    @Override public String getFileName() { return fileName; }
    @Override public java.util.Map<String, String> getHeaders() { return headers; }
    @Override public String getMd5() { return md5; }
    @Override public String getNotificationJumpUrl() { return notificationJumpUrl; }
    @Override public String getSdkMonitorScene() { return sdkMonitorScene; }
    @Override public boolean isAutoInstall() { return autoInstall; }
    @Override public boolean isShowNotification() { return showNotification; }
    @Override public boolean needIndependentProcess() { return needIndependentProcess; }
    @Override public void setFilePath(String filePath) { this.filePath = filePath; }
    public String getTaskKey() { return taskKey; }
    public int getFunnelType() { return funnelType; }

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setFunnelType(int funnelType) { this.funnelType = funnelType; }
    public void setId(long id) { this.id = id; }
    public void setExtraValue(long extraValue) { this.extraValue = extraValue; }

    public static class Builder {
        private final AdDownloadModel model = new AdDownloadModel();

        public Builder setAdId(long id) { model.id = id; return this; }
        public Builder setExtraValue(long extraValue) { model.extraValue = extraValue; return this; }
        public Builder setLogExtra(String logExtra) { model.logExtra = logExtra; return this; }
        public Builder setPackageName(String packageName) { model.packageName = packageName; return this; }
        public Builder setExtra(JSONObject extra) { model.extra = extra; return this; }
        public Builder setIsAd(boolean isAd) { model.isAd = isAd; return this; }
        public Builder setVersionCode(int versionCode) { model.versionCode = versionCode; return this; }
        public Builder setVersionName(String versionName) { model.versionName = versionName; return this; }
        public Builder setDownloadUrl(String downloadUrl) { model.downloadUrl = downloadUrl; return this; }
        public Builder setModelType(int modelType) { model.modelType = modelType; return this; }
        public Builder setMimeType(String mimeType) { model.mimeType = mimeType; return this; }
        public Builder setAppName(String name) { model.name = name; return this; }
        public Builder setAppIcon(String appIcon) { model.appIcon = appIcon; return this; }
        public Builder setTaskKey(String taskKey) { model.taskKey = taskKey; return this; }
        public Builder setDeepLink(DeepLink deepLink) { model.deepLink = deepLink; return this; }
        public Builder setIsShowToast(boolean showToast) { model.showToast = showToast; return this; }
        public Builder setStartToast(String startToast) { model.startToast = startToast; return this; }
        public Builder setNeedWifi(boolean needWifi) { model.needWifi = needWifi; return this; }
        public Builder setEnablePause(boolean enablePause) { model.enablePause = enablePause; return this; }
        public Builder setAutoInstallWithoutNotification(boolean autoInstallWithoutNotification) { model.autoInstallWithoutNotification = autoInstallWithoutNotification; return this; }
        public Builder setDistinctDir(boolean distinctDir) { model.distinctDir = distinctDir; return this; }
        public Builder setBackupUrls(java.util.List<String> backupUrls) { model.backupUrls = backupUrls; return this; }
        public Builder setDownloadFileUriProvider(com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider downloadFileUriProvider) { model.downloadFileUriProvider = downloadFileUriProvider; return this; }
        public Builder setExecutorGroup(int executorGroup) { model.executorGroup = executorGroup; return this; }
        public Builder setExpectFileLength(long expectFileLength) { model.expectFileLength = expectFileLength; return this; }
        public Builder setFileName(String fileName) { model.fileName = fileName; return this; }
        public Builder setHeaders(java.util.Map<String, String> headers) { model.headers = headers; return this; }
        public Builder setMd5(String md5) { model.md5 = md5; return this; }
        public Builder setNotificationJumpUrl(String notificationJumpUrl) { model.notificationJumpUrl = notificationJumpUrl; return this; }
        public Builder setSdkMonitorScene(String sdkMonitorScene) { model.sdkMonitorScene = sdkMonitorScene; return this; }
        public Builder setAutoInstall(boolean autoInstall) { model.autoInstall = autoInstall; return this; }
        public Builder setShowNotification(boolean showNotification) { model.showNotification = showNotification; return this; }
        public Builder setNeedIndependentProcess(boolean needIndependentProcess) { model.needIndependentProcess = needIndependentProcess; return this; }
        public AdDownloadModel build() { return model; }
    }
}
