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
    public String getTaskKey() { return taskKey; }
    public int getFunnelType() { return funnelType; }

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public void setFunnelType(int funnelType) { this.funnelType = funnelType; }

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
        public AdDownloadModel build() { return model; }
    }
}
