/*
 * Polls whether the app of an ad download has been installed, and on success hands the package to
 * DownloadAdManager's download event handling. scheduleDownloadRetry queues a RetryTask on
 * TaskScheduler, and the task suppresses dialogs on the record while handleRetry runs. handleRetry
 * picks either a fixed poll or the two-stage poll of scheduleRetry from the record's config.
 * pollUntilReady does the sleeping and the checks.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import android.os.SystemClock;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.analytics.AdDownloadConfig;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.Logger;

import org.json.JSONObject;

/**
 * 下载重试调度器（单例模式）
 * 负责轮询检测下载状态，满足条件时触发后续处理
 */
public class DownloadRetryScheduler {
    public static final String TAG = "";

    /**
     * 私有构造，防止外部实例化
     */
    private DownloadRetryScheduler() {
        // 单例模式
    }

    /**
     * 单例获取方法，使用 SingletonHolder 保证线程安全
     */
    public static DownloadRetryScheduler getInstance() {
        // The holder's instance is created when SingletonHolder is first used, and each call
        // returns that same object.
        return DownloadRetryScheduler.SingletonHolder.getInstance();
    }

    /**
     * 单例持有者，保证线程安全
     */
    public static class SingletonHolder {
        public static DownloadRetryScheduler INSTANCE = new DownloadRetryScheduler();

        public static DownloadRetryScheduler getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 轮询等待下载完成，如果在指定时间内下载完成，则触发事件
     *
     * @param downloadModel   下载模型
     * @param retryTime       重试次数
     * @param interval        重试间隔（ms）
     * @return 是否在轮询期间满足条件
     */
    private boolean pollUntilReady(AdDownloadInfo downloadModel,
                                   int retryTime, int interval, JSONObject configJson) {
        Logger.getInstance().logDebug(TAG, StringDecoder.decode(""),
                StringDecoder.decode("") + interval +
                        StringDecoder.decode("") + retryTime);
        // Sleeps before each check, so the first check comes one interval after the call; with 15
        // and 20000 that is up to 15 checks over 300 seconds.
        do {
            SystemClock.sleep(interval);
            // A count of 0 or less gives up after the first sleep without checking.
            if (retryTime <= 0) {
                return false;
            }
            // Success stops polling at once and fires the download event for the package name.
            if (AdHelper.isInstalled(downloadModel)) {
                DownloadAdManager.getInstance().handleDownloadEvent(downloadModel.getPackageName());
                Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode("") + retryTime);
                return true;
            }
        } while (--retryTime != 0);
        return false;
    }

    /**
     * 调度下载重试
     *
     * @param downloadModel 下载模型
     */
    public void scheduleDownloadRetry(AdDownloadInfo downloadModel) {
        Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
        // The polling sleeps on its thread, so it runs as a task on TaskScheduler instead of in
        // the caller.
        TaskScheduler.getInstance().execute(new DownloadRetryScheduler.RetryTask(downloadModel));
    }

    /**
     * 下载重试任务
     */
    public class RetryTask implements Runnable {
        public final AdDownloadInfo downloadModel;

        public RetryTask(AdDownloadInfo downloadModel) {
            this.downloadModel = downloadModel;
        }

        @Override
        public void run() {
            try {
                // Dialogs are skipped only while the retry runs; finally clears the flag even when
                // handleRetry throws.
                downloadModel.setSkipDialog(true);
                handleRetry(downloadModel);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                downloadModel.setSkipDialog(false);
            }
        }
    }

    /**
     * 处理下载重试逻辑
     *
     * @param downloadModel 下载模型
     */
    private void handleRetry(AdDownloadInfo downloadModel) {
        JSONObject configJson = new JSONObject();
        // The configured count and interval feed only the second stage of scheduleRetry.
        int retryTime = AdDownloadConfig.getRetryLimit(downloadModel);
        int interval = AdDownloadConfig.getTimeout(downloadModel);
        // Both flags must be on for the configured two-stage poll; otherwise a fixed 15 checks,
        // one every 20 seconds, are made.
        if (AdDownloadConfig.isAnyFlagOn(downloadModel) && AdDownloadConfig.isAnyFlagSet(downloadModel)) {
            Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
            scheduleRetry(downloadModel, retryTime, interval, configJson);
        } else {
            Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
            pollUntilReady(downloadModel, 15, 20000, configJson);
        }
    }

    /**
     * 执行下载重试逻辑
     */
    private void scheduleRetry(AdDownloadInfo downloadModel, int retryTime, int interval, JSONObject configJson) {
        int retryInterval = 20000;
        // Timeout in seconds: with finish count 4 it comes from the global settings, default 600;
        // otherwise it is the record's max attempts.
        int timeout = downloadModel.getFinishCount() == 4 ? AdGlobals.getSettings().optInt(
                StringDecoder.decode(""), 600) : AdDownloadConfig.getMaxAttempts(downloadModel);

        // Number of 20-second checks that cover the timeout, plus one: 600 seconds gives 600000 /
        // 20000 + 1 = 31.
        int maxPollRetryTime = timeout * 1000 / 20000 + 1;
        Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode("") + maxPollRetryTime);
        if (!pollUntilReady(downloadModel, maxPollRetryTime, retryInterval, configJson)) {
            long lastRetryTime = AdDownloadConfig.getLongTimeout(downloadModel);
            // A second poll with the configured count and interval runs only when the long
            // timeout, in milliseconds, exceeds the first stage; otherwise polling ends with a
            // log.
            if (timeout * 1000L < lastRetryTime) {
                Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
                if (pollUntilReady(downloadModel, retryTime, interval, configJson)) {
                    return;
                }
                Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                Logger.getInstance().logDebug(TAG, StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

}
