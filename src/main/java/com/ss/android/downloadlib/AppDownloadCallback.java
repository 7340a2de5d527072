/*
 * Handles download and install errors from the downloader by turning error codes into ad events,
 * toasts, delayed tasks and storage checks. onInstallResult forwards to onError. onError first
 * logs failure details for code -1, then looks up the cached ad model for the DownloadInfo and
 * stops if there is none. Toasts are posted to a Handler on the main looper, so the toast code
 * runs on the main thread whichever thread calls onError.
 */
package com.ss.android.downloadlib;

import app.ads.core.StringDecoder;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadStarter;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache2.DownloadCompletionTask;
import com.ss.android.downloadlib.analytics.AdEventJson;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.DownloadIndexHelper;
import com.ss.android.downloadlib.analytics.EventLogger;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.appdownloader.callback.InstallErrorHandler;

import org.json.JSONObject;

/**
 * 下载之后的回调服务
 */
public class AppDownloadCallback implements InstallErrorHandler {

    public static String logTag = "";
    /**
     * Bound to the main looper in the constructor, so every toast posted through it runs on the UI
     * thread.
     */
    public Handler mainHandler;

    public AppDownloadCallback() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // 开启索引时异步执行下载完成检查任务
    private void scheduleDownloadCheck(@NonNull DownloadInfo info) {
        // Does nothing unless indexing is on for this download id; the check task then runs
        // through TaskScheduler.
        if (!DownloadIndexHelper.isIndexOn(info.getId()))
            return;
        TaskScheduler.getInstance().execute(new DownloadCompletionTask(info));
    }


    // 空间不足时清理缓存，并注册监听在之后再次检查
    private void checkStorageSpace(final DownloadInfo info,
            final AdDownloadInfo adInfo) {
        // -1 is the value used when available space can't be read. Both space checks below skip
        // when it is -1.
        final long avSpace = AdHelper.getAvailableSpace(Environment.getDataDirectory(),
                -1);
        // The reserve is the smaller of 500 MiB (524,288,000 bytes) and a tenth of total data
        // space.
        long minAvSpace = Math.min(500 * 1024 * 1024, AdHelper.getTotalSpace(
                Environment.getDataDirectory()) / 10);
        long totalBytes = info.getTotalBytes();
        // The threshold is the reserve plus 2.5 times the download size. For example, with 64 GB
        // total the reserve is 524,288,000; a 100,000,000-byte file gives 774,288,000. With
        // 600,000,000 free, the gap of 174,288,000 pauses the download only if it exceeds
        // DownloadStarter.getDelayTime().
        final double threshold = minAvSpace + totalBytes * 2.5;
        if (avSpace > -1 && totalBytes > -1
                && avSpace < threshold
                && threshold - avSpace > DownloadStarter.getDelayTime()) {
            DownloadStarter.pauseIfNeeded(info.getId());
        }
        // The listener is added on every call, whether or not the download was paused. It reuses
        // the space values captured above and does not read them again.
        AppForegroundTracker.getInstance().addListener(new AppForegroundTracker.ForegroundListener() {
            @Override
            public void onForeground() {
                if (!AdHelper.isInstalled(adInfo)) {
                    if (avSpace > -1 && totalBytes > -1
                            && avSpace < threshold) {
                        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(
                                ""), DownloadStarter.buildJson(StringDecoder.decode("")),
                                adInfo);
                        if (DownloadStarter.checkDownloadCondition(info, (long) threshold - avSpace)) {
                            AppForegroundTracker.getInstance().removeListener(this);
                            adInfo.setEnableBackgroundDownload(true);
                        }
                    }
                    // Returning here keeps the listener registered, so an app that isn't installed
                    // is checked again on each return to the foreground until the condition
                    // passes.
                    return;
                }
                // Once the app is installed, the listener removes itself without further checks.
                AppForegroundTracker.getInstance().removeListener(this);
            }

            @Override
            public void onBackground() {

            }
        });
    }

    @Override
    public void onError(DownloadInfo info, BaseException e, int errorCode) {
        if(info == null) return;
        // Failure details are logged before the ad model lookup, so downloads with no cached ad
        // model are still logged.
        if (errorCode == -1 && e != null) {
            // 下载失败时记录下载信息
            JSONObject extraObject = new JSONObject();
            AdEventJson.putDownloadBasicInfo(info, extraObject);
            DownloadAdManager.fillDownloadInfo(extraObject, info);
            EventLogger.log(StringDecoder.decode(""), extraObject.toString());
        }
        AdDownloadInfo adInfo = DownloadCache.getInstance().findAdModelByInfo(info);
        if (adInfo == null) {
            return;
        }
        try {
            // Only codes -1, -3, 2001 and 11 have handling; any other code does nothing.
            switch (errorCode) {
                case -1:
                    BaseException cusEx = null;
                    if (e != null) {
                        final DownloadSettings settings = DownloadSettings.getInstance(info.getId());
                        // A toast is shown only when this per-download setting is 1 and the
                        // exception code is 1049.
                        if (settings.getInt(StringDecoder.decode(""), 0) == 1
                                && e.getErrorCode() == 1049) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    String toastMessage =
                                            StringDecoder.decode("");
                                    AdGlobals.getDialogFactory().showToast(5, AdGlobals.getContext(), null, toastMessage, null, 0);
                                }
                            });
                        }

                        // Only retryable errors notify the failure handler and send an event. A
                        // second event and the index check are added when V2 events are off for
                        // this ad.
                        if (DownloadUtils.isRetryableError(e)) {
                            if (AdGlobals.getDownloadFailureHandler() != null) {
                                AdGlobals.getDownloadFailureHandler().onDownloadFailed(adInfo.getId());
                            }
                            AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adInfo);
                            if (!adInfo.isEnableV2Event()) {
                                AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adInfo);
                                scheduleDownloadCheck(info);
                            }
                            // A toast is shown unless a failure handler asks to suppress it, and
                            // only when the cached model allows toasts and the setting equals 1.
                            if (AdGlobals.getDownloadFailureHandler() == null
                                    || !AdGlobals.getDownloadFailureHandler().shouldSuppressToast()) {
                                final DownloadModel model = DownloadCache.getInstance()
                                        .getDownloadModel(adInfo.getId());
                                if (model != null && model.isShowToast()) {
                                    final DownloadSettings finalDialogSettings = DownloadSettings
                                            .getInstance(info.getId());
                                    int showToast = finalDialogSettings.getInt(StringDecoder.decode(""), 0);
                                    if (showToast == 1) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                String toastMessage = finalDialogSettings
                                                        .getString(StringDecoder.decode(""),
                                                                StringDecoder.decode(""));
                                                AdGlobals.getDialogFactory().showToast(2, AdGlobals.getContext(), model,
                                                        toastMessage, null, 0);
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        // 截断过长的错误信息
                        int exceptionLimmit = AdGlobals.getSettings().optInt(
                                StringDecoder.decode(""), 500);
                        // The message is cut to the configured limit, 500 by default. When e is
                        // null, cusEx stays null and the failure record receives null.
                        String errorMessage = AdHelper.truncate(e.getMessage(), exceptionLimmit);
                        cusEx = new BaseException(e.getErrorCode(), errorMessage);
                    }
                    // Both calls run for every -1 error, even when e is null.
                    AdEventLogger.getInstance().onDownloadFailedRecord(info, cusEx);
                    DownloadCompleteHandler.getInstance().handleResult(info, e, "");
                    break;
                case -3:
                    DownloadAdManager.bindAdModel(info, adInfo);
                    break;
                case 2001:
                    // Codes 2001 and 11 both schedule a delayed task, passing 2001 and 2000
                    // respectively.
                    DownloadAdManager.getInstance().scheduleDelayedTask(info, adInfo, 2001);
                    break;
                case 11:
                    DownloadAdManager.getInstance().scheduleDelayedTask(info, adInfo, 2000);
                    // The storage check runs only while background download is off. Once the
                    // foreground listener enables it, later code-11 errors skip the check.
                    if (!adInfo.isEnableBackgroundDownload()){
                        checkStorageSpace(info, adInfo);
                    }
                    break;
            }
        } catch (Exception throwable) {
            // Any exception from the handling above is reported here instead of reaching the
            // caller.
            AdGlobals.getExceptionMonitor().reportException(throwable, StringDecoder.decode(""));
        }
    }

    @Override
    public void onInstallResult(DownloadInfo info, BaseException e, int result) {
        // The install result is passed as the error code, so install outcomes go through the same
        // switch as download errors.
        onError(info, e, result);
    }

}
