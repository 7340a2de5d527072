/*
 * Keeps a flat, mutable record of one ad download. The constructor copies values out of a
 * DownloadModel, DownloadEventConfig and DownloadController, and the to...Model, to...EventConfig
 * and to...Controller methods build those three objects again from the stored fields. toJson and
 * fromJson store the record as a JSONObject whose keys come from StringDecoder, and each field is
 * read back under the same key it was written with. Counters and flags are plain public fields,
 * plus three final AtomicBoolean flags; click and retry counts have synchronized increments.
 * Several interface getters return fixed values (null, 0 or -1) instead of stored data.
 */
package com.ss.android.downloadad.api.info;

import app.ads.core.StringDecoder;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadad.api.constant.AdBaseConstants;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdGlobals;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements DownloadAdBase by serving the copied id, package, URL, log, refer and event values
 * through its overrides.
 */
public class AdDownloadInfo implements DownloadAdBase {
    
    public long modelId;
    public long extraValue;
    public String logExtra;
    public String packageName;
    /**
     * Starts at 1 for new records, but fromJson reads it with optInt and no fallback, so a JSON
     * without this key yields 0, not 1.
     */
    public int status = 1;
    /**
     * Epoch milliseconds taken from System.currentTimeMillis in the model constructor; stays 0 for
     * the no-argument constructor until setCreateTime gets a positive value.
     */
    public long createTime;
    /**
     * A value of 0 means no update was recorded; getUpdateTime and toJson both substitute
     * createTime in that case.
     */
    public long updateTime;
    /**
     * Defaults to true, and fromJson uses the same fallback when the key is absent.
     */
    public boolean isAd = true;
    public int versionCode;
    public String versionName;
    public String downloadUrl;
    public int finishCount;
    public boolean enableBackDialog = false;
    public String eventTag;
    public long pauseTime;
    public long resumeTime;
    public int progressCount;
    public String eventSource;
    public long lastUpdateTime;
    public long firstInstallTime;
    public boolean enableFinishNotify = false;
    public String mimeType;
    public boolean downloadWithPatchApply = false;
    public boolean enableLandingPageShow;
    public boolean enableAdFallback;
    public boolean enablePatchDownload;
    public boolean canceled;
    /**
     * Defaults to 1, and fromJson passes 1 as its fallback so a missing key keeps that value.
     */
    @AdBaseConstants.FunnelType
    public int funnelType = 1;
    public String webUrl;
    public boolean autoDownloadOnCardShow;
    public boolean enableCompletePush;

    public String openUrl;
    public boolean enableV2Event;
    public String clickButtonTag;
    public String refer;
    public boolean enableV3Event;
    public boolean enableBackgroundDownload;
    public int modelType;
    public String appName;
    public String appIcon;
    /**
     * Marked transient, which only affects Java serialization; toJson does not write it either, so
     * it is always false on a record built by fromJson.
     */
    public transient boolean skipDialog;
    public int downloadCount;
    public boolean isInstallHandled;

    public int linkMode;
    public int downloadMode;
    /**
     * These true defaults hold for the no-argument constructor. The model constructor replaces
     * most of them with controller values, and fromJson restores them as true when their keys are
     * missing.
     */
    public boolean enableComplianceDialog = true;
    public long extraTimeStamp;
    public boolean enableNewActivity = true;
    public boolean enableAppTrace = true;

    public boolean enableAH = true;
    public boolean enableAM = true;
    /**
     * Final references, so readers and writers on different threads share the same flag objects;
     * fromJson and toJson go through set and get rather than replacing them.
     */
    public final AtomicBoolean isShown = new AtomicBoolean(false);
    public final AtomicBoolean isWaiting = new AtomicBoolean(false);
    public final AtomicBoolean isPaused = new AtomicBoolean(false);
    public JSONObject extra;
    public boolean enableRetry;
    public String taskKey;
    /**
     * Changed either by the synchronized incrementRetryCount or by the unsynchronized
     * setRetryCount; only concurrent increments are guarded against each other.
     */
    public int retryCount = 0;

    /**
     * -1 marks that no failure time has been recorded. toJson does not store it, so a record
     * rebuilt by fromJson is back at -1.
     */
    public long lastFailTime = -1;
    public boolean forceInstall;

    public int position;
    public int clickCount = 0;
    
    
    /**
     * Leaves every field at its declared default; fromJson starts from this and overwrites each
     * field it reads.
     */
    public AdDownloadInfo() {

    }
    
    /**
     * Same as the four-argument form with position 0.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig,
            DownloadController downloadController) {
        this(downloadModel, eventConfig, downloadController, 0);
    }
    
    /**
     * All three arguments must be non-null, since each is dereferenced without a check. Fields the
     * sources do not supply, such as counters and pause or resume times, keep their defaults.
     */
    public AdDownloadInfo(DownloadModel downloadModel, DownloadEventConfig eventConfig,
            DownloadController downloadController, int position) {
        modelId = downloadModel.getId();
        extraValue = downloadModel.getExtraValue();
        logExtra = downloadModel.getLogExtra();
        packageName = downloadModel.getPackageName();
        extra = downloadModel.getExtra();
        isAd = downloadModel.isAd();
        versionCode = downloadModel.getVersionCode();
        versionName = downloadModel.getVersionName();
        downloadUrl = downloadModel.getDownloadUrl();
        // getDeepLink is checked before use; when it is null, openUrl and webUrl stay null and
        // toAdDownloadModel later wraps two nulls in its DeepLink.
        if (downloadModel.getDeepLink() != null) {
            openUrl = downloadModel.getDeepLink().getOpenUrl();
            webUrl = downloadModel.getDeepLink().getWebUrl();
        }
        modelType = downloadModel.getModelType();
        appName = downloadModel.getName();
        appIcon = downloadModel.getAppIcon();
        mimeType = downloadModel.getMimeType();
        
        clickButtonTag = eventConfig.getClickButtonTag();
        refer = eventConfig.getRefer();
        enableV3Event = eventConfig.isEnableV3Event();
        
        // Controller values replace the field defaults here, so for example enableComplianceDialog
        // may end up false even though it is declared true.
        enableBackDialog = downloadController.isEnableBackDialog();
        linkMode = downloadController.getLinkMode();
        downloadMode = downloadController.getDownloadMode();
        enableComplianceDialog = downloadController.enableShowComplianceDialog();

        autoDownloadOnCardShow = downloadController.isAutoDownloadOnCardShow();
        enableNewActivity = downloadController.enableNewActivity();
        enableAH = downloadController.enableAH();
        enableAM = downloadController.enableAM();
        
        this.position = position;
        // createTime and updateTime share one timestamp, so getUpdateTime returns the creation
        // instant until setUpdateTime is called.
        createTime = System.currentTimeMillis();
        updateTime = createTime;
        downloadWithPatchApply = downloadModel.shouldDownloadWithPatchApply();

        // taskKey is only filled for the AdDownloadModel subtype; for any other DownloadModel it
        // stays null.
        if (downloadModel instanceof AdDownloadModel) {
            taskKey = ((AdDownloadModel) downloadModel).getTaskKey();
        }
    }
    
    
    /**
     * Returns null for a null input, otherwise a new record. Each value is read with an opt call,
     * so a missing key gives the type default (0, false, or an empty string from optString) unless
     * a fallback is passed. If a read throws, the exception is reported, and the partly filled
     * record is still returned with the remaining fields at their defaults.
     */
    public static AdDownloadInfo fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        AdDownloadInfo info = new AdDownloadInfo();
        try {
            info.setModelId(JsonUtils.optLong(jsonObject, StringDecoder.decode("")));
            info.setExtraValue2(JsonUtils.optLong(jsonObject,
                    StringDecoder.decode("")));
            info.setLogExtra2(jsonObject.optString(StringDecoder.decode("")));
            info.setStatus(jsonObject.optInt(StringDecoder.decode("")));
            info.setPackageName2(jsonObject.optString(StringDecoder.decode("")));
            // Fallback true matches the field default, so older JSON without this key still counts
            // as an ad.
            info.setAd(jsonObject.optBoolean(StringDecoder.decode(""),
                    true));
            // setCreateTime ignores values of 0 or less, so a missing or non-positive time leaves
            // createTime at 0 here.
            info.setCreateTime(JsonUtils.optLong(jsonObject, StringDecoder.decode("")));
            info.setVersionCode2(jsonObject.optInt(StringDecoder.decode("")));
            info.setVersionName2(jsonObject.optString(StringDecoder.decode("")));
            info.setPosition(jsonObject.optInt(StringDecoder.decode("")));
            info.setEnableV3Event(jsonObject.optBoolean(StringDecoder.decode("")));
            info.setFinishCount(jsonObject.optInt(StringDecoder.decode("")));
            info.setClickButtonTag2(
                    jsonObject.optString(StringDecoder.decode("")));
            info.setRefer2(jsonObject.optString(StringDecoder.decode("")));
            info.setDownloadUrl2(jsonObject.optString(StringDecoder.decode("")));
            info.setEnableBackDialog(
                    jsonObject.optBoolean(StringDecoder.decode("")));
            // The atomic flags have no setters and are written straight through set.
            info.isShown.set(
                    jsonObject.optBoolean(StringDecoder.decode("")));
            info.isWaiting.set(jsonObject.optBoolean(StringDecoder.decode("")));
            info.isPaused.set(jsonObject.optBoolean(StringDecoder.decode("")));
            info.setDownloadCount(
                    jsonObject.optInt(StringDecoder.decode("")));
            info.setEventTag(jsonObject.optString(StringDecoder.decode("")));
            info.setOpenUrl(jsonObject.optString(StringDecoder.decode("")));
            info.setLinkMode2(jsonObject.optInt(StringDecoder.decode("")));
            info.setDownloadMode2(jsonObject.optInt(StringDecoder.decode("")));
            info.setModelType2(jsonObject.optInt(StringDecoder.decode("")));
            info.setAppName2(jsonObject.optString(StringDecoder.decode("")));
            info.setAppIcon2(jsonObject.optString(StringDecoder.decode("")));
            info.setRetryCount(
                    jsonObject.optInt(StringDecoder.decode(""), 0));
            // The raw value is stored; a 0 here later makes getUpdateTime report createTime.
            info.setUpdateTime(JsonUtils.optLong(jsonObject, StringDecoder.decode("")));
            info.setClickCount(jsonObject.optInt(StringDecoder.decode("")));
            info.setPauseTime(JsonUtils.optLong(jsonObject, StringDecoder.decode("")));
            info.setResumeTime(JsonUtils.optLong(jsonObject, StringDecoder.decode("")));
            info.setProgressCount(jsonObject.optInt(StringDecoder.decode("")));
            info.setEventSource(jsonObject.optString(StringDecoder.decode("")));
            info.setLastUpdateTime(jsonObject.optLong(StringDecoder.decode("")));
            info.setFirstInstallTime(jsonObject.optLong(StringDecoder.decode("")));
            info.setEnableFinishNotify(jsonObject.optBoolean(
                    StringDecoder.decode("")));
            info.setMimeType2(jsonObject.optString(StringDecoder.decode("")));
            info.setDownloadWithPatchApply(jsonObject.optBoolean(StringDecoder.decode(
                    "")));
            info.setForceInstall(jsonObject.optBoolean(StringDecoder.decode("")));
            // Fallback 1 keeps the same funnel type a fresh record would have.
            info.setFunnelType(
                    jsonObject.optInt(StringDecoder.decode(""), 1));
            info.setWebUrl(jsonObject.optString(StringDecoder.decode("")));
            // Fallback true keeps the compliance dialog enabled when the key is absent.
            info.setEnableComplianceDialog(jsonObject.optBoolean(
                    StringDecoder.decode(""), true));
            info.setAutoDownloadOnCardShow(jsonObject.optBoolean(
                    StringDecoder.decode("")));
            // These four flags are stored as ints. Only 1 maps to true: a stored 0 or 2 gives
            // false, and a missing key falls back to 1 and gives true.
            info.setEnableNewActivity(
                    jsonObject.optInt(StringDecoder.decode(""), 1) == 1);
            info.setEnableAppTrace(jsonObject.optInt(StringDecoder.decode(""),
                    1) == 1);
            info.setEnableAH2(jsonObject.optInt(
                    StringDecoder.decode(""), 1) == 1);
            info.setEnableAM2(jsonObject.optInt(
                    StringDecoder.decode(""), 1) == 1);
            // optJSONObject yields null when the key is missing or holds a non-object value, so
            // extra can be null after reading.
            info.setExtra2(jsonObject.optJSONObject(StringDecoder.decode("")));
            info.setEnableCompletePush(jsonObject.optBoolean(StringDecoder.decode(
                    "")));
            info.setTaskKey2(
                    jsonObject.optString(StringDecoder.decode("")));
            info.setExtraTimeStamp(
                    jsonObject.optLong(StringDecoder.decode("")));
        } catch (Exception e) {
            // Failures are only reported, never rethrown, so callers must cope with a record that
            // is only partly restored.
            AdGlobals.getExceptionMonitor()
                          .reportException(e, StringDecoder.decode(""));
        }
        return info;
    }
    
    /**
     * Synchronized on this instance, so two threads calling it together each add one. A
     * setClickCount running alongside is not held back by that lock.
     */
    public synchronized void incrementClickCount() {
        clickCount++;
    }

    
    // Falls back to the creation time when no update time was recorded.
    public long getUpdateTime() {
        // Example: with createTime 1000 and updateTime 0 this returns 1000; after
        // setUpdateTime(2500) it returns 2500.
        return updateTime == 0 ? createTime : updateTime;
    }
    
    public long getPauseTime() {
        return pauseTime;
    }
    
    public int getProgressCount() {
        return progressCount;
    }
    
    public int getDownloadCount() {
        return downloadCount;
    }
    
    public String getEventTag() {
        return eventTag;
    }
    
    public int getStatus() {
        return status;
    }
    
    public long getCreateTime() {
        return createTime;
    }
    
    public int getVersionCode() {
        return versionCode;
    }
    
    public String getVersionName() {
        return versionName;
    }
    
    public int getFinishCount() {
        return finishCount;
    }
    
    public boolean isEnableBackDialog() {
        return enableBackDialog;
    }
    
    /**
     * Returns -1 until setLastFailTime is called.
     */
    public long getLastFailTime() {
        return lastFailTime;
    }
    
    public String getAppName() {
        return appName;
    }
    
    public int getLinkMode() {
        return linkMode;
    }
    
    public String getEventSource() {
        return eventSource;
    }
    
    public boolean isEnableV2Event() {
        return enableV2Event;
    }
    
    public boolean isForceInstall() {
        return forceInstall;
    }
    
    public boolean isEnableBackgroundDownload() {
        return enableBackgroundDownload;
    }
    
    public long getFirstInstallTime() {
        return firstInstallTime;
    }
    
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }
    
    public boolean isEnableFinishNotify() {
        return enableFinishNotify;
    }
    
    public String getMimeType() {
        return mimeType;
    }
    
    public boolean isDownloadWithPatchApply() {
        return downloadWithPatchApply;
    }
    
    public boolean isSkipDialog() {
        return skipDialog;
    }
    
    public boolean isInstallHandled() {
        return isInstallHandled;
    }
    
    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }
    public void setExtra2(JSONObject extra) {
        this.extra = extra;
    }
    public void setAd(boolean ad) {
        isAd = ad;
    }

    public boolean isEnableLandingPageShow() {
        return enableLandingPageShow;
    }


    public boolean isEnableAdFallback() {
        return enableAdFallback;
    }


    public boolean isCanceled() {
        return canceled;
    }


    public boolean isEnablePatchDownload() {
        return enablePatchDownload;
    }


    public boolean isEnableCompletePush() {
        return enableCompletePush;
    }

    /**
     * Reads the same taskKey field that the model constructor and setTaskKey2 write.
     */
    public String getTaskKey2() {
        return taskKey;
    }

    public long getExtraTimeStamp() {
        return extraTimeStamp;
    }

    /**
     * Writes the fields fromJson reads, under the same StringDecoder keys. Some fields are not
     * written, among them skipDialog, canceled, enableRetry, lastFailTime, isInstallHandled and
     * marketJumped, so they come back at their defaults after a round trip. On an exception the
     * JSON built so far is returned after the report.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), modelId);
            json.put(StringDecoder.decode(""), extraValue);
            // In the org.json library put with a null value removes the key, so a null string
            // field is left out, and fromJson then reads it back as an empty string from
            // optString, not null.
            json.put(StringDecoder.decode(""), logExtra);
            json.put(StringDecoder.decode(""), status);
            json.put(StringDecoder.decode(""), packageName);
            json.put(StringDecoder.decode(""), isAd);
            json.put(StringDecoder.decode(""), createTime);
            json.put(StringDecoder.decode(""), extra);
            json.put(StringDecoder.decode(""), versionCode);
            json.put(StringDecoder.decode(""), versionName);
            json.put(StringDecoder.decode(""), position);
            json.put(StringDecoder.decode(""), enableV3Event);
            json.put(StringDecoder.decode(""), finishCount);
            json.put(StringDecoder.decode(""), clickButtonTag);
            json.put(StringDecoder.decode(""), refer);
            json.put(StringDecoder.decode(""), downloadUrl);
            json.put(StringDecoder.decode(""), enableBackDialog);
            json.put(StringDecoder.decode(""), isShown.get());
            json.put(StringDecoder.decode(""), isWaiting.get());
            json.put(StringDecoder.decode(""), isPaused.get());
            json.put(StringDecoder.decode(""), downloadCount);
            json.put(StringDecoder.decode(""), eventTag);
            json.put(StringDecoder.decode(""), openUrl);
            json.put(StringDecoder.decode(""), linkMode);
            json.put(StringDecoder.decode(""), downloadMode);
            json.put(StringDecoder.decode(""), modelType);
            json.put(StringDecoder.decode(""), appName);
            json.put(StringDecoder.decode(""), appIcon);
            json.put(StringDecoder.decode(""), retryCount);
            // Stores the effective update time, so a record that was never updated is saved with
            // createTime in this slot.
            json.put(StringDecoder.decode(""), updateTime == 0 ? createTime : updateTime);
            json.put(StringDecoder.decode(""), clickCount);
            json.put(StringDecoder.decode(""), pauseTime);
            json.put(StringDecoder.decode(""), resumeTime);
            json.put(StringDecoder.decode(""), progressCount);
            json.put(StringDecoder.decode(""), enableFinishNotify);
            json.put(StringDecoder.decode(""), mimeType);
            json.put(StringDecoder.decode(""), downloadWithPatchApply);
            json.put(StringDecoder.decode(""), eventSource);
            json.put(StringDecoder.decode(""), firstInstallTime);
            json.put(StringDecoder.decode(""), lastUpdateTime);
            json.put(StringDecoder.decode(""), forceInstall);
            json.put(StringDecoder.decode(""), funnelType);
            json.put(StringDecoder.decode(""), webUrl);
            json.put(StringDecoder.decode(""),
                    enableComplianceDialog);
            json.put(StringDecoder.decode(""),
                    autoDownloadOnCardShow);
            // Booleans become 1 or 0 here to match fromJson, which treats only 1 as true.
            json.put(StringDecoder.decode(""),
                    enableNewActivity ? 1 : 0);
            json.put(StringDecoder.decode(""),
                    enableAppTrace ? 1 : 0);
            json.put(StringDecoder.decode(""), enableAH ? 1 : 0);
            json.put(StringDecoder.decode(""), enableAM ? 1 : 0);
            // putOpt skips only a null key or value; the boxed boolean and long are never null, so
            // both entries are always written.
            json.putOpt(StringDecoder.decode(""), enableCompletePush);
            json.put(StringDecoder.decode(""), taskKey);
            json.putOpt(StringDecoder.decode(""), extraTimeStamp);
        } catch (Exception e) {
            AdGlobals.getExceptionMonitor()
                          .reportException(e, StringDecoder.decode(""));
        }
        return json;
    }
    
    /**
     * Builds a fresh model from the stored fields each call. A DeepLink is always attached, even
     * when openUrl and webUrl are both null, and its third argument is always null. Fields such as
     * status and position are not carried over.
     */
    public AdDownloadModel toAdDownloadModel() {
        return new AdDownloadModel.Builder()
                .setAdId(modelId)
                .setExtraValue(extraValue)
                .setLogExtra(logExtra)
                .setPackageName(packageName)
                .setExtra(extra)
                .setIsAd(isAd)
                .setVersionCode(versionCode)
                .setVersionName(versionName)
                .setDownloadUrl(downloadUrl)
                .setModelType(modelType)
                .setMimeType(mimeType)
                .setAppName(appName)
                .setAppIcon(appIcon)
                .setTaskKey(taskKey)
                .setDeepLink(new DeepLink(openUrl, webUrl, null))
                .build();
    }
    
    /**
     * Carries only the click button tag, refer and V3 event flag; other event fields are not
     * stored in this record.
     */
    public AdDownloadEventConfig toAdDownloadEventConfig() {
        return new AdDownloadEventConfig.Builder()
                .setClickButtonTag(clickButtonTag)
                .setRefer(refer)
                .setIsEnableV3Event(enableV3Event)
                .build();
    }
    
    /**
     * Passes six stored controller settings back; autoDownloadOnCardShow and enableNewActivity,
     * though copied in by the constructor, are not set on the builder.
     */
    public AdDownloadController toAdDownloadController() {
        return new AdDownloadController.Builder()
                .setIsEnableBackDialog(enableBackDialog)
                .setLinkMode(linkMode)
                .setDownloadMode(downloadMode)
                .setEnableShowComplianceDialog(enableComplianceDialog)
                .setEnableAH(enableAH)
                .setEnableAM(enableAM)
                .build();
    }
    
    
    /**
     * Exposes modelId, the id taken from DownloadModel.getId or read by fromJson.
     */
    @Override
    public long getId() {
        return modelId;
    }
    
    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
    
    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }
    
    public void setPackageName2(String packageName) {
        this.packageName = packageName;
    }
    
    public void setEnableV3Event(boolean enableV3Event) {
        this.enableV3Event = enableV3Event;
    }
    
    public void setProgressCount(int progressCount) {
        this.progressCount = progressCount;
    }
    
    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }
    
    public void setLogExtra2(String logExtra) {
        this.logExtra = logExtra;
    }
    
    public void setEnableBackDialog(boolean enableBackDialog) {
        this.enableBackDialog = enableBackDialog;
    }
    
    @Override
    public boolean isAd() {
        return isAd;
    }
    
    /**
     * No settings object is kept in this record, so this always returns null.
     */
    @Override
    public JSONObject getDownloadSettings() {
        return null;
    }

    @Override
    public int getDownloadMode() {
        return downloadMode;
    }

    /**
     * Always null; extra data is available through getExtra instead.
     */
    @Override
    public JSONObject getExtraData() {
        return null;
    }

    /**
     * Always reports 0 as the event flag.
     */
    @Override
    public int getEventFlag() {
        return 0;
    }
    
    @Override
    public String getLogExtra() {
        return logExtra;
    }
    
    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
    
    public void setModelId(long modelId) {
        this.modelId = modelId;
    }
    
    public void setVersionName2(String versionName) {
        this.versionName = versionName;
    }
    
    public void setEnableRetry(boolean enableRetry) {
        this.enableRetry = enableRetry;
    }
    
    @Override
    public String getPackageName() {
        return packageName;
    }
    
    public void setStatus(int status) {
        this.status = status;
    }
    
    public void setExtraValue2(long extraValue) {
        this.extraValue = extraValue;
    }
    
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
    
    public void setEnableV2Event(boolean enableV2Event) {
        this.enableV2Event = enableV2Event;
    }
    
    @Override
    public String getOpenUrl2() {
        return openUrl;
    }
    
    public void setVersionCode2(int versionCode) {
        this.versionCode = versionCode;
    }
    
    // Only positive timestamps replace the current creation time.
    public void setCreateTime(long createTime) {
        if (createTime > 0) {
            this.createTime = createTime;
        }
    }
    
    public void setClickButtonTag2(String clickButtonTag) {
        this.clickButtonTag = clickButtonTag;
    }
    
    public void setForceInstall(boolean forceInstall) {
        this.forceInstall = forceInstall;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    
    public void setPosition(int position) {
        this.position = position;
    }
    
    public void setLastFailTime(long lastFailTime) {
        this.lastFailTime = lastFailTime;
    }
    
    public void setRefer2(String refer) {
        this.refer = refer;
    }
    
    public void setEnableBackgroundDownload(boolean enableBackgroundDownload) {
        this.enableBackgroundDownload = enableBackgroundDownload;
    }
    
    @Override
    public int getFunnelType() {
        return funnelType;
    }
    
    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }
    
    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }
    
    public void setDownloadUrl2(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
    
    public void setEnableFinishNotify(boolean enableFinishNotify) {
        this.enableFinishNotify = enableFinishNotify;
    }
    
    @Override
    public String getRefer() {
        return refer;
    }

    
    public void setFunnelType(int funnelType) {
        this.funnelType = funnelType;
    }
    
    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
    
    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
    
    public void setDownloadWithPatchApply(boolean downloadWithPatchApply) {
        this.downloadWithPatchApply = downloadWithPatchApply;
    }
    
    @Override
    public String getClickButtonTag() {
        return clickButtonTag;
    }
    
    public void setAppName2(String appName) {
        this.appName = appName;
    }

    public void setSkipDialog(boolean skipDialog) {
        this.skipDialog = skipDialog;
    }
    
    public void setLinkMode2(int linkMode) {
        this.linkMode = linkMode;
    }

    
    public void setExtraTimeStamp(long extraTimeStamp) {
        this.extraTimeStamp = extraTimeStamp;
    }
    
    
    public void setAppIcon2(String appIcon) {
        this.appIcon = appIcon;
    }
    
    public void setInstallHandled(boolean installHandled) {
        isInstallHandled = installHandled;
    }
    
    public void setDownloadMode2(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public long getExtraValue() {
        return extraValue;
    }

    
    public void setModelType2(int modelType) {
        this.modelType = modelType;
    }
    
    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }
    
    public void setEnableLandingPageShow(boolean enableLandingPageShow) {
        this.enableLandingPageShow = enableLandingPageShow;
    }
    
    @Override
    public boolean isEnableV3Event() {
        return enableV3Event;
    }

    
    public void setMimeType2(String mimeType) {
        this.mimeType = mimeType;
    }
    
    public void setEnableAdFallback(boolean enableAdFallback) {
        this.enableAdFallback = enableAdFallback;
    }
    
    /**
     * No tracking URLs are stored, so this always returns null.
     */
    @Override
    public List<String> getTrackUrls() {
        return null;
    }

    
    public void setTaskKey2(String taskKey) {
        this.taskKey = taskKey;
    }
    
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
    
    /**
     * Always null.
     */
    @Override
    public Object getExtraObject() {
        return null;
    }

    
    public void setEnablePatchDownload(boolean enablePatchDownload) {
        this.enablePatchDownload = enablePatchDownload;
    }
    
    /**
     * Always null.
     */
    @Override
    public JSONObject getNativeSettings() {
        return null;
    }

    
    public void setEnableComplianceDialog(boolean enableComplianceDialog) {
        this.enableComplianceDialog = enableComplianceDialog;
    }
    
    @Override
    public boolean isEnableNewActivity() {
        return enableNewActivity;
    }

    
    public void setAutoDownloadOnCardShow(boolean autoDownloadOnCardShow) {
        this.autoDownloadOnCardShow = autoDownloadOnCardShow;
    }
    
    /**
     * Always null.
     */
    @Override
    public JSONObject getLandingSettings() {
        return null;
    }

    
    public void setEnableNewActivity(boolean enableNewActivity) {
        this.enableNewActivity = enableNewActivity;
    }
    
    @Override
    public int getModelType() {
        return position;
    }

    
    public boolean isEnableAppTrace() {
        return enableAppTrace;
    }

    /**
     * Returns the enableAH flag, which the constructor takes from the controller and fromJson from
     * an int where 1 means true.
     */
    public boolean isAutoInstall() {
        return enableAH;
    }

    /**
     * Returns the enableAM flag, stored and restored the same way as enableAH.
     */
    public boolean isEnableMarket() {
        return enableAM;
    }

    public void setEnableAppTrace(boolean enableAppTrace) {
        this.enableAppTrace = enableAppTrace;
    }
    
    /**
     * Always -1; no priority is stored.
     */
    @Override
    public int getPriority() {
        return -1;
    }

    
    public void setEnableAH2(boolean enableAH) {
        this.enableAH = enableAH;
    }
    
    /**
     * Returns the AdDownloadModel built by toAdDownloadModel through the base DownloadModel type.
     */
    @Override
    public DownloadModel toDownloadModel() {
        return toAdDownloadModel();
    }

    
    public void setEnableAM2(boolean enableAM) {
        this.enableAM = enableAM;
    }
    
    @Override
    public DownloadEventConfig toDownloadEventConfig() {
        return toAdDownloadEventConfig();
    }

    
    public void setEnableCompletePush(boolean enableCompletePush) {
        this.enableCompletePush = enableCompletePush;
    }
    
    @Override
    public DownloadController toDownloadController() {
        return toAdDownloadController();
    }


    public int getRetryCount() {
        return retryCount;
    }

    
    /**
     * Synchronized like incrementClickCount, so concurrent retries are each counted once.
     */
    public synchronized void incrementRetryCount() {
        retryCount++;
    }

    public int getClickCount() {
        return clickCount;
    }

    /** Set once the market was opened for this ad through the delayed market jump; false when that jump failed. */
    public boolean marketJumped;

    public boolean isMarketJumped() {
        return marketJumped;
    }

    /**
     * toJson does not store this flag, so a record rebuilt by fromJson starts with it false.
     */
    public void setMarketJumped(boolean marketJumped) {
        this.marketJumped = marketJumped;
    }
}
