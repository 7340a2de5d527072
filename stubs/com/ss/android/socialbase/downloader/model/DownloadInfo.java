// Stand-in for the download library's download record (ad SDK download library, not on Maven Central).
package com.ss.android.socialbase.downloader.model;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.socialbase.downloader.exception.BaseException;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadInfo implements Parcelable {
    public int id;
    public String url, name, title, savePath, tempPath, mimeType, packageName, filePackageName, md5, extra, iconUrl;
    public String eTag, lastModified, monitorScene, taskKey, downloadSettingString, retryDelayTimeArray;
    public long totalBytes, curBytes, expectFileLength, curRetryTime, realDownloadTime, realStartTime, firstSpeedTime;
    public long allConnectTime, downloadPrepareTime, downloadTime, lastDownloadTime, lastFailedResumeTime;
    public long lastUninstallResumeTime, maxBytes, throttleNetSpeed, ttnetProtectTimeout, cacheExpiredTime, lastNotifyTime;
    public int status, chunkCount = 1, retryCount, backUpUrlRetryCount, totalRetryCount, curRetryTimeInTotal;
    public int failedResumeCount, uninstallResumeCount, pausedResumeCount, preconnectLevel, retryScheduleCount;
    public int curBackUpUrlIndex, httpStatusCode, ttMd5CheckStatus, appVersionCode, notificationVisibility = 1, linkMode;
    public int antiHijackErrorCode, executorGroup, minProgressTimeMsInterval, maxProgressCount;
    public enum StepStatus { NONE, WAITING, DONE }
    public StepStatus retryDelayStatus = StepStatus.NONE, byteInvalidRetryStatus = StepStatus.NONE, asyncHandleStatus = StepStatus.NONE;
    public int[] extraMonitorStatus;
    public String taskId;
    public int enqueueType;
    public boolean onlyWifi, downloadFromReserveWifi, pauseReserveOnWifi, needHttpsToHttpRetry, httpsToHttpRetryUsed;
    public boolean needRetryDelay, backUpUrlUsed, needIndependentProcess, chunkDowngradeRetryUsed, needChunkDowngradeRetry;
    public boolean rwConcurrent, firstDownload = true, savePathRedirected, showNotification, autoInstallWithoutNotification;
    public boolean needDefaultHttpServiceBackUp, needReuseFirstConnection, force, headConnectionAvailable = true, autoInstall;
    public boolean autoResumed, showNotificationForNetworkResumed, expiredRedownload, addListenerToSameTask, needSDKMonitor;
    public boolean deleteCacheIfCheckFailed;
    public List<String> backUpUrls, forbiddenBackupUrls;
    public List<NameValue> extraHeaders;
    public BaseException failedException;
    public String headConnectionException;
    public PackageInfo packageInfo;
    public final Map<String, Object> tempCacheData = new HashMap<>();
    public final JSONObject dbJsonData = new JSONObject();
    public final Map<String, String> spData = new HashMap<>();

    public DownloadInfo() {
    }

    /** Builds a record for a url (used for the layer's own status records). */
    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        public DownloadInfo build() {
            DownloadInfo info = new DownloadInfo();
            info.url = url;
            return info;
        }
    }

    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        url = in.readString();
        name = in.readString();
        savePath = in.readString();
        tempPath = in.readString();
        totalBytes = in.readLong();
        curBytes = in.readLong();
        status = in.readInt();
    }

    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(url);
        out.writeString(name);
        out.writeString(savePath);
        out.writeString(tempPath);
        out.writeLong(totalBytes);
        out.writeLong(curBytes);
        out.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() { return id; }
    public String getTaskId() { return taskId; }
    public String getUrl() { return url; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public String getSavePath() { return savePath; }
    public String getTempPath() { return tempPath != null ? tempPath : savePath; }
    public String getTempName() { return name == null ? null : name + ".tp"; }
    public String getTargetFilePath() { return savePath == null || name == null ? null : new File(savePath, name).getAbsolutePath(); }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getFilePackageName() { return filePackageName; }
    public void setFilePackageName(String filePackageName) { this.filePackageName = filePackageName; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getExtra() { return extra; }
    public String getIconUrl() { return iconUrl; }
    public String geteTag() { return eTag; }
    public String getLastModified() { return lastModified; }
    public String getMonitorScene() { return monitorScene; }
    public String getTaskKey() { return taskKey; }
    public String getDownloadSettingString() { return downloadSettingString; }
    public String getRetryDelayTimeArray() { return retryDelayTimeArray; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public long getCurBytes() { return curBytes; }
    public void setCurBytes(long curBytes) { this.curBytes = curBytes; }
    public long getExpectFileLength() { return expectFileLength; }
    public long getCurRetryTime() { return curRetryTime; }
    public long getRealDownloadTime() { return realDownloadTime; }
    public long getFirstSpeedTime() { return firstSpeedTime; }
    public void setFirstSpeedTime(long t) { firstSpeedTime = t; }
    public long getAllConnectTime() { return allConnectTime; }
    public void increaseAllConnectTime(long t) { allConnectTime += t; }
    public long getDownloadPrepareTime() { return downloadPrepareTime; }
    public long getDownloadTime() { return downloadTime; }
    public void updateDownloadTime() { downloadTime = realDownloadTime; }
    public long getLastDownloadTime() { return lastDownloadTime; }
    public long getLastFailedResumeTime() { return lastFailedResumeTime; }
    public void setLastFailedResumeTime(long t) { lastFailedResumeTime = t; }
    public long getLastUninstallResumeTime() { return lastUninstallResumeTime; }
    public void setLastUninstallResumeTime(long t) { lastUninstallResumeTime = t; }
    public long getThrottleNetSpeed() { return throttleNetSpeed; }
    public long getTtnetProtectTimeout() { return ttnetProtectTimeout; }
    public long getCacheExpiredTime() { return cacheExpiredTime; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getRealStatus() { return status; }
    public int getChunkCount() { return chunkCount; }
    public int getRetryCount() { return retryCount; }
    public int getBackUpUrlRetryCount() { return backUpUrlRetryCount; }
    public int getTotalRetryCount() { return totalRetryCount; }
    public int getCurRetryTimeInTotal() { return curRetryTimeInTotal; }
    public int getFailedResumeCount() { return failedResumeCount; }
    public void setFailedResumeCount(int c) { failedResumeCount = c; }
    public int getUninstallResumeCount() { return uninstallResumeCount; }
    public void setUninstallResumeCount(int c) { uninstallResumeCount = c; }
    public int getPausedResumeCount() { return pausedResumeCount; }
    public void setPausedResumeCount(int c) { pausedResumeCount = c; }
    public int getPreconnectLevel() { return preconnectLevel; }
    public int getRetryScheduleCount() { return retryScheduleCount; }
    public void setRetryScheduleCount(int c) { retryScheduleCount = c; }
    public int getCurBackUpUrlIndex() { return curBackUpUrlIndex; }
    public int getHttpStatusCode() { return httpStatusCode; }
    public int getTTMd5CheckStatus() { return ttMd5CheckStatus; }
    public void setTTMd5CheckStatus(int s) { ttMd5CheckStatus = s; }
    public int getAppVersionCode() { return appVersionCode; }
    public void setAppVersionCode(int c) { appVersionCode = c; }
    public int getNotificationVisibility() { return notificationVisibility; }
    public void setNotificationVisibility(int v) { notificationVisibility = v; }
    public int getLinkMode() { return linkMode; }
    public void setAntiHijackErrorCode(int c) { antiHijackErrorCode = c; }
    public int getExecutorGroup() { return executorGroup; }
    public int getMinProgressTimeMsInterval() { return minProgressTimeMsInterval; }
    public int getMaxProgressCount() { return maxProgressCount; }
    public StepStatus getRetryDelayStatus() { return retryDelayStatus; }
    public StepStatus getByteInvalidRetryStatus() { return byteInvalidRetryStatus; }
    public StepStatus getAsyncHandleStatus() { return asyncHandleStatus; }
    public int[] getExtraMonitorStatus() { return extraMonitorStatus; }
    public int getEnqueueType() { return enqueueType; }
    public boolean isOnlyWifi() { return onlyWifi; }
    public void setOnlyWifi(boolean b) { onlyWifi = b; }
    public boolean isDownloadFromReserveWifi() { return downloadFromReserveWifi; }
    public void setDownloadFromReserveWifi(boolean b) { downloadFromReserveWifi = b; }
    public boolean isPauseReserveOnWifi() { return pauseReserveOnWifi; }
    public boolean hasPauseReservedOnWifi() { return pauseReserveOnWifi; }
    public void startPauseReserveOnWifi() { pauseReserveOnWifi = true; }
    public void stopPauseReserveOnWifi() { pauseReserveOnWifi = false; }
    public boolean isNeedHttpsToHttpRetry() { return needHttpsToHttpRetry; }
    public boolean isHttpsToHttpRetryUsed() { return httpsToHttpRetryUsed; }
    public boolean isNeedRetryDelay() { return needRetryDelay; }
    public boolean isBackUpUrlUsed() { return backUpUrlUsed; }
    public boolean isNeedIndependentProcess() { return needIndependentProcess; }
    public boolean isChunkDowngradeRetryUsed() { return chunkDowngradeRetryUsed; }
    public boolean isNeedChunkDowngradeRetry() { return needChunkDowngradeRetry; }
    public boolean isRwConcurrent() { return rwConcurrent; }
    public boolean getIsFirstDownload() { return firstDownload; }
    public void setFirstDownload(boolean b) { firstDownload = b; }
    public boolean isSavePathRedirected() { return savePathRedirected; }
    public void setSavePathRedirected(boolean b) { savePathRedirected = b; }
    public boolean isShowNotification() { return showNotification; }
    public boolean isAutoInstallWithoutNotification() { return autoInstallWithoutNotification; }
    public boolean isNeedDefaultHttpServiceBackUp() { return needDefaultHttpServiceBackUp; }
    public boolean isNeedReuseFirstConnection() { return needReuseFirstConnection; }
    public boolean isForce() { return force; }
    public boolean isHeadConnectionAvailable() { return headConnectionAvailable; }
    public boolean isAutoInstall() { return autoInstall; }
    public boolean isAutoResumed() { return autoResumed; }
    public boolean isShowNotificationForNetworkResumed() { return showNotificationForNetworkResumed; }
    public boolean isExpiredRedownload() { return expiredRedownload; }
    public boolean isAddListenerToSameTask() { return addListenerToSameTask; }
    public boolean isNeedSDKMonitor() { return needSDKMonitor; }
    public boolean isDeleteCacheIfCheckFailed() { return deleteCacheIfCheckFailed; }
    public boolean isBreakpointAvailable() { return curBytes > 0 && totalBytes > 0; }
    public boolean isDownloaded() { return status == -3; }
    public boolean isDownloadOverStatus() { return status == -3 || status == -1 || status == -4; }
    public boolean statusInPause() { return status == -2; }
    public boolean canNotifyProgress() { return System.currentTimeMillis() - lastNotifyTime > minProgressTimeMsInterval; }
    public void setLastNotifyProgressTime() { lastNotifyTime = System.currentTimeMillis(); }
    public int checkMd5Status() { return ttMd5CheckStatus; }
    public List<String> getBackUpUrls() { return backUpUrls; }
    public List<String> getForbiddenBackupUrls() { return forbiddenBackupUrls; }
    public List<NameValue> getExtraHeaders() { return extraHeaders == null ? new ArrayList<NameValue>() : extraHeaders; }
    public BaseException getFailedException() { return failedException; }
    public String getHeadConnectionException() { return headConnectionException; }
    public String getNetworkQuality() { return null; }
    public PackageInfo getPackageInfo() { return packageInfo; }
    public void setPackageInfo(PackageInfo p) { packageInfo = p; }
    public Map<String, Object> getTempCacheData() { return tempCacheData; }
    public double getDownloadSpeed() { return realDownloadTime <= 0 ? 0 : curBytes * 1000.0 / realDownloadTime; }
    public void updateRealStartDownloadTime() { realStartTime = System.currentTimeMillis(); }
    public void updateRealDownloadTime(boolean add) {
        long now = System.currentTimeMillis();
        if (realStartTime > 0) realDownloadTime += now - realStartTime;
        realStartTime = add ? now : 0;
    }
    public void safePutToDBJsonData(String key, String value) {
        try { dbJsonData.put(key, value); } catch (Exception ignored) { }
    }
    public String getDBJsonString(String key) { return dbJsonData.optString(key, null); }
    public int getSpIntVal(String key) {
        try { return Integer.parseInt(spData.get(key)); } catch (Exception e) { return 0; }
    }
    public void setSpValue(String key, String value) { spData.put(key, value); }
    public void updateSpData() { }
}
