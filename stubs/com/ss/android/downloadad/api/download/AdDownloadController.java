// Stand-in for the ad download layer's download controller with its builder, written from its callers.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadController;

public class AdDownloadController implements DownloadController {
    private boolean enableBackDialog;
    private int linkMode;
    private int downloadMode;
    private boolean enableShowComplianceDialog = true;
    private boolean autoDownloadOnCardShow;
    private boolean enableNewActivity = true;
    private boolean enableAH = true;
    private boolean enableAM = true;
    private boolean enableMultipleDownload;
    private boolean shouldUseNewWebView;
    private boolean enableOppoAutoDownload;
    private boolean addToDownloadManage;

    @Override public boolean isEnableBackDialog() { return enableBackDialog; }
    @Override public int getLinkMode() { return linkMode; }
    @Override public int getDownloadMode() { return downloadMode; }
    @Override public void setDownloadMode(int downloadMode) { this.downloadMode = downloadMode; }
    @Override public boolean enableShowComplianceDialog() { return enableShowComplianceDialog; }
    @Override public boolean isAutoDownloadOnCardShow() { return autoDownloadOnCardShow; }
    @Override public boolean enableNewActivity() { return enableNewActivity; }
    @Override public boolean enableAH() { return enableAH; }
    @Override public boolean enableAM() { return enableAM; }
    @Override public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
    @Override public void setEnableNewActivity(boolean enable) { this.enableNewActivity = enable; }
    @Override public boolean isAddToDownloadManage() { return addToDownloadManage; }
    public boolean isEnableMultipleDownload() { return enableMultipleDownload; }
    public boolean shouldUseNewWebView() { return shouldUseNewWebView; }
    public boolean enableOppoAutoDownload() { return enableOppoAutoDownload; }

    public static class Builder {
        private final AdDownloadController controller = new AdDownloadController();

        public Builder setIsEnableBackDialog(boolean enable) { controller.enableBackDialog = enable; return this; }
        public Builder setLinkMode(int linkMode) { controller.linkMode = linkMode; return this; }
        public Builder setDownloadMode(int downloadMode) { controller.downloadMode = downloadMode; return this; }
        public Builder setEnableShowComplianceDialog(boolean enable) { controller.enableShowComplianceDialog = enable; return this; }
        public Builder setEnableAH(boolean enable) { controller.enableAH = enable; return this; }
        public Builder setEnableAM(boolean enable) { controller.enableAM = enable; return this; }
        public Builder setIsEnableMultipleDownload(boolean enable) { controller.enableMultipleDownload = enable; return this; }
        public Builder setShouldUseNewWebView(boolean use) { controller.shouldUseNewWebView = use; return this; }
        public Builder setIsAddToDownloadManage(boolean add) { controller.addToDownloadManage = add; return this; }
        public AdDownloadController build() { return controller; }
    }
}
