/*
 * Mutable holder for the settings, callbacks and listeners of one download task, all kept in
 * public fields. The constructor sets defaults and keeps only the application context. The set
 * methods mostly return this so calls can be chained, and the get and is methods read the same
 * fields back. Apart from the synchronized install-callback list, nothing is checked or copied:
 * lists, arrays and JSON are stored and returned by reference. Several fields, such as uiListener
 * or startTime, have getters but no setter, so they change only through direct assignment to the
 * public field.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.appdownloader.callback.DownloadEventCallback;
import com.ss.android.socialbase.downloader.depend.DiskSpaceHandler;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.DownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.NotificationClickCallback;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.downloader.ChunkAdjustCalculator;
import com.ss.android.socialbase.downloader.downloader.DownloadHandler;
import com.ss.android.socialbase.downloader.downloader.ChunkCntCalculatorHolder;
import com.ss.android.socialbase.downloader.model.NameValue;
import com.ss.android.socialbase.downloader.notification.NotificationTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DownloadRequest {
    public String installerPackage;// 安装器包名
    public String title;// 通知栏标题
    public String fileName;// 下载文件名
    public String url;// 下载URL
    public Context appContext;// 应用程序上下文
    public String mimeType;// 文件MIME类型
    public String packageName;// 目标应用包名
    public String appName;// 应用名称
    public String tag;// 下载标签
    public String versionName;// 版本名称
    public String userAgent;// 用户代理
    public String md5;// MD5校验值
    public int threadCount;// 下载线程数
    public boolean pauseAllowed;// 是否支持暂停
    public boolean resumeAllowed;// 是否允许断点续传
    public NotificationTask notificationConfig;// 通知栏任务配置
    public DownloadDepend networkCallback;// 网络相关回调
    public DownloadEventCallback installListener;// 安装相关回调
    public IDownloadFileUriProvider uriProvider;// URI提供者
    public DownloadHandler downloadHandler;// 下载处理器
    public IDownloadListener downloadListener;// 下载监听器
    public IDownloadListener uiListener;// 界面监听器
    public List<DownloadCompleteHandler> installCallbacks;// 安装回调列表
    public Activity activity;// 关联的Activity
    public ChunkAdjustCalculator downloadExecutor;// 下载执行器
    public ChunkCntCalculatorHolder downloadQueue;// 下载队列
    public int retryCount;// 重试次数
    public MonitorDepend interceptor;// 下载拦截器
    public DiskSpaceHandler downloadCallback;// 下载回调
    public boolean trackOnly;// 仅跟踪模式
    public int minSize;// 最小文件大小
    public List<String> backupUrls;// 备用下载地址列表
    public long timeout;// 超时时间
    public String cookie;// Cookie字符串
    public boolean forceInstall;// 强制安装
    public boolean smartInstall;// 智能安装
    public boolean silentInstall;// 静默安装
    public boolean allowBackground;// 允许后台下载
    public boolean showNotification;// 显示通知
    public boolean forceDownload;// 强制下载
    public boolean verifyFile;// 验证文件完整性
    public boolean resumable;// 支持断点续传
    public boolean wifiOnly;// 仅WiFi下载
    public boolean autoInstall;// 自动安装
    public boolean autoOpen;// 自动打开
    public boolean quiet;// 静默下载
    public boolean debug;// 调试模式
    /**
     * Kept separate from the long timeout field. Each field has its own setter and getter, and
     * neither is derived from the other.
     */
    public int timeoutSeconds;
    /**
     * Stays 0 until setProgressStep is called.
     */
    public int progressStep;
    /**
     * The constructor sets it to 0. setEnqueueType stores any int without a range check.
     */
    public int enqueueType;
    public boolean enabled;
    public boolean notifyEnabled;
    public boolean dialogDisabled;
    /**
     * Has no setter and is null unless assigned directly. getRangeIndices returns this same array,
     * so edits a caller makes to it change this request.
     */
    public int[] rangeIndices;
    public int chunkSize;
    public NotificationClickCallback installHandler;
    /**
     * setExtraJson stores the object by reference, so later edits to that JSONObject are visible
     * through getExtraJson.
     */
    public JSONObject extraJson;
    /**
     * Stored by reference, like extraJson and backupUrls.
     */
    public List<NameValue> downloadInfos;
    /**
     * Has no setter in this class and stays 0 unless assigned directly.
     */
    public long startTime;
    /**
     * Starts false and is only read here, through isNeedSdkMonitor.
     */
    public boolean needSdkMonitor;


    /**
     * Only the context and tag are required. Defaults set here: 5 threads, chunk size 150,
     * resumable, file verification, notifications, auto-open and enabled all on, dialog disabled,
     * enqueue type 0, and a decoded user agent. Every other boolean starts false and every other
     * number starts 0.
     */
    public DownloadRequest(@NonNull Context context, @NonNull String tag) {
        this.enabled = true;
        this.forceInstall = false;
        this.verifyFile = true;
        this.debug = false;
        this.userAgent = StringDecoder.decode("");
        this.threadCount = 5;
        this.notifyEnabled = true;
        this.enqueueType = 0;
        this.chunkSize = 150;
        this.resumable = true;
        // Created here so that addInstallCallback always has a non-null object to synchronize on.
        // getInstallCallbacks hands out this same list.
        this.installCallbacks = new ArrayList<>();
        this.dialogDisabled = true;
        this.autoOpen = true;
        // Storing getApplicationContext means the passed context, which may be an Activity, is not
        // kept. A null context fails here with a NullPointerException.
        this.appContext = context.getApplicationContext();
        this.tag = tag;
    }


    public boolean isNeedSdkMonitor() {
        return this.needSdkMonitor;
    }

    public boolean isAllowBackground() {
        return this.allowBackground;
    }

    public String getCookie() {
        return this.cookie;
    }

    public boolean isNotifyEnabled() {
        return this.notifyEnabled;
    }

    public boolean isForceDownload() {
        return this.forceDownload;
    }

    public DownloadHandler getDownloadHandler() {
        return this.downloadHandler;
    }

    public int getChunkSize() {
        return this.chunkSize;
    }

    public int getTimeoutSeconds() {
        return this.timeoutSeconds;
    }

    public boolean isSilentInstall() {
        return this.silentInstall;
    }

    public boolean isShowNotification() {
        return this.showNotification;
    }

    public boolean isResumable() {
        return this.resumable;
    }

    public boolean isAutoInstall() {
        return this.autoInstall;
    }

    public int getEnqueueType() {
        return this.enqueueType;
    }

    public boolean isWifiOnly() {
        return this.wifiOnly;
    }

    public String getTitle() {
        return this.title;
    }

    public MonitorDepend getInterceptor() {
        return this.interceptor;
    }

    public DownloadDepend getNetworkCallback() {
        return this.networkCallback;
    }

    public DownloadEventCallback getInstallListener() {
        return this.installListener;
    }

    public IDownloadFileUriProvider getUriProvider() {
        return this.uriProvider;
    }

    public NotificationClickCallback getInstallHandler() {
        return this.installHandler;
    }

    /**
     * Returns the live list that addInstallCallback locks and appends to, not a copy.
     */
    public List<DownloadCompleteHandler> getInstallCallbacks() {
        return this.installCallbacks;
    }

    public String getFileName() {
        return this.fileName;
    }

    public boolean isSmartInstall() {
        return this.smartInstall;
    }

    public int getMinSize() {
        return this.minSize;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public boolean isAutoOpen() {
        return this.autoOpen;
    }

    public String getInstallerPackage() {
        return this.installerPackage;
    }

    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Writes the long timeout field. setTimeoutSeconds writes the separate int field, and neither
     * setter converts or updates the other.
     */
    public DownloadRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public DownloadRequest setEnqueueType(int enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadRequest setUriProvider(IDownloadFileUriProvider provider) {
        this.uriProvider = provider;
        return this;
    }

    public DownloadRequest setDownloadListener(IDownloadListener listener) {
        this.downloadListener = listener;
        return this;
    }

    /**
     * Null callbacks are skipped. A callback that contains already finds (by equals) is also
     * skipped, so adding the same handler twice keeps one entry. The list itself is the lock.
     */
    public DownloadRequest addInstallCallback(DownloadCompleteHandler callback) {
        synchronized (this.installCallbacks) {
            if (callback != null && !this.installCallbacks.contains(callback)) {
                this.installCallbacks.add(callback);
            }
        }
        return this;
    }

    public DownloadRequest setDownloadCallback(DiskSpaceHandler callback) {
        this.downloadCallback = callback;
        return this;
    }

    /**
     * Filled only by the setDownloadCallback overload that takes a DownloadFileProcessor.
     */
    public com.ss.android.socialbase.downloader.depend.DownloadFileProcessor fileProcessor;

    /**
     * The argument type chooses the overload: this one writes fileProcessor, the other writes
     * downloadCallback. A bare null argument matches both overloads and needs a cast to compile.
     */
    public DownloadRequest setDownloadCallback(com.ss.android.socialbase.downloader.depend.DownloadFileProcessor processor) {
        this.fileProcessor = processor;
        return this;
    }

    public DownloadRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest setDownloadInfos(List<NameValue> infos) {
        this.downloadInfos = infos;
        return this;
    }

    public DownloadRequest setExtraJson(JSONObject json) {
        this.extraJson = json;
        return this;
    }

    /**
     * enabled defaults to true, so this is only needed to turn the request off or back on.
     */
    public DownloadRequest setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Returns void, unlike the neighbouring setters, so it has to be called as its own statement
     * and cannot sit inside a chain.
     */
    public void setProgressStep(int step) {
        this.progressStep = step;
    }

    public int[] getRangeIndices() {
        return this.rangeIndices;
    }

    public boolean isTrackOnly() {
        return this.trackOnly;
    }

    public boolean isDialogDisabled() {
        return this.dialogDisabled;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public List<String> getBackupUrls() {
        return this.backupUrls;
    }

    public DiskSpaceHandler getDownloadCallback() {
        return this.downloadCallback;
    }

    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    /**
     * The list is stored by reference, so later changes by the caller show up in getBackupUrls.
     */
    public DownloadRequest setBackupUrls(List<String> urls) {
        this.backupUrls = urls;
        return this;
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setForceInstall(boolean forceInstall) {
        this.forceInstall = forceInstall;
        return this;
    }

    /**
     * Replaces the default of 5 with no bounds check, so 0 or a negative count is stored as given.
     */
    public DownloadRequest setThreadCount(int count) {
        this.threadCount = count;
        return this;
    }

    public String getTag() {
        return this.tag;
    }

    public DownloadRequest setPackageName(@NonNull String packageName) {
        this.packageName = packageName;
        return this;
    }

    public DownloadRequest setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public DownloadRequest setRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public String getUrl() {
        return this.url;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequest setQuiet(boolean quiet) {
        this.quiet = quiet;
        return this;
    }

    /**
     * Replaces the constructor default of 150, with no range check.
     */
    public DownloadRequest setChunkSize(int size) {
        this.chunkSize = size;
        return this;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public DownloadRequest setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    public DownloadRequest setPauseAllowed(boolean allowed) {
        this.pauseAllowed = allowed;
        return this;
    }

    public DownloadRequest setTimeoutSeconds(int seconds) {
        this.timeoutSeconds = seconds;
        return this;
    }

    public List<NameValue> getDownloadInfos() {
        return this.downloadInfos;
    }

    /**
     * Replaces the decoded default set by the constructor. Passing null stores null.
     */
    public DownloadRequest setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * resumeAllowed defaults to false and is independent of resumable, which defaults to true.
     * Each setter touches only its own field.
     */
    public DownloadRequest setResumeAllowed(boolean allowed) {
        this.resumeAllowed = allowed;
        return this;
    }

    public DownloadRequest setMinSize(int size) {
        this.minSize = size;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public DownloadRequest setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public DownloadRequest setAllowBackground(boolean allow) {
        this.allowBackground = allow;
        return this;
    }

    public boolean isForceInstall() {
        return this.forceInstall;
    }

    public DownloadRequest setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public DownloadRequest setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public boolean isVerifyFile() {
        return this.verifyFile;
    }

    public DownloadRequest setCookie(String cookie) {
        this.cookie = cookie;
        return this;
    }

    /**
     * notifyEnabled defaults to true. It is a separate flag from showNotification, which defaults
     * to false.
     */
    public DownloadRequest setNotifyEnabled(boolean enabled) {
        this.notifyEnabled = enabled;
        return this;
    }

    public boolean isDebug() {
        return this.debug;
    }

    public DownloadRequest setInstallerPackage(String installerPackage) {
        this.installerPackage = installerPackage;
        return this;
    }

    public DownloadRequest setForceDownload(boolean forceDownload) {
        this.forceDownload = forceDownload;
        return this;
    }

    public IDownloadListener getDownloadListener() {
        return this.downloadListener;
    }

    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequest setSilentInstall(boolean silentInstall) {
        this.silentInstall = silentInstall;
        return this;
    }

    public IDownloadListener getUiListener() {
        return this.uiListener;
    }

    public DownloadRequest setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public DownloadRequest setResumable(boolean resumable) {
        this.resumable = resumable;
        return this;
    }

    public String getMd5() {
        return this.md5;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public String getUserAgent() {
        return this.userAgent;
    }

    public DownloadRequest setTrackOnly(boolean trackOnly) {
        this.trackOnly = trackOnly;
        return this;
    }

    public boolean isQuiet() {
        return this.quiet;
    }

    /**
     * dialogDisabled defaults to true, so dialogs stay disabled unless this is called with false.
     */
    public DownloadRequest setDialogDisabled(boolean disabled) {
        this.dialogDisabled = disabled;
        return this;
    }

    public NotificationTask getNotificationConfig() {
        return this.notificationConfig;
    }

    public ChunkCntCalculatorHolder getDownloadQueue() {
        return this.downloadQueue;
    }

    public ChunkAdjustCalculator getDownloadExecutor() {
        return this.downloadExecutor;
    }

    public boolean isPauseAllowed() {
        return this.pauseAllowed;
    }

    public boolean isResumeAllowed() {
        return this.resumeAllowed;
    }

    public int getProgressStep() {
        return this.progressStep;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public int getRetryCount() {
        return this.retryCount;
    }
}
