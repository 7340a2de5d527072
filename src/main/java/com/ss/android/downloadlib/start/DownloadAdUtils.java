/*
 * Static helpers for ad downloads that read per-ad integer and long settings with defaults, track
 * whether the app reaches the foreground when a download starts, and poll for the ad's package to
 * be installed. onDownloadStart reports the foreground result to its callback and starts the
 * polling chain. While the app is still in the background, it also registers a StartRunnable with
 * AppForegroundTracker. Every setting reader goes through SettingsHelper.getIntSetting, with the
 * ad cast to DownloadAdBase.
 */
package com.ss.android.downloadlib.start;

import app.ads.core.StringDecoder;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.app.AppForegroundTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadAdUtils {
    // 主要功能是延迟重试、下载启动回调处理、各种设置读取
    
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void delayRetry(AdDownloadInfo adInfo, int retryCount) {
        scheduleRetry(adInfo, retryCount);
    }


    /**
     * Foreground state is read before and after the permission request, and nowForeground is true
     * only when the app went from background to foreground between the two reads.
     */
    public static void onDownloadStart(AdDownloadInfo adInfo, @NonNull ForegroundCallback listener) {
        boolean foregroundBefore = AppForegroundTracker.getInstance().isForeground();
        // Permission is requested only from the background, and only on API level 29 or later.
        if (!foregroundBefore && Build.VERSION.SDK_INT >= 29) {
            AdHelper.requestPermission();
        }
        boolean foregroundAfter = AppForegroundTracker.getInstance().isForeground();
        boolean nowForeground = !foregroundBefore && foregroundAfter;
        if (adInfo != null) {
            adInfo.setEnableLandingPageShow(nowForeground);
        }
        // The listener always gets a result, even for a null adInfo, but a null adInfo ends the
        // method right after.
        listener.onResult(nowForeground);
        if (adInfo == null) {
            return;
        }
        int maxCount = getMaxCount(adInfo);
        // Starts the install-polling chain with getMaxCount rounds, which defaults to 10.
        scheduleRetry(adInfo, maxCount);
        if (!foregroundAfter) {
            long startTime = System.currentTimeMillis();
            AppForegroundTracker.getInstance().addListener(new StartRunnable(adInfo, startTime, listener));
        }
    }

    public static boolean isInstallOnly(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode("")) == 1;
    }

    /**
     * Each round waits getRetryLimit seconds and then checks whether the package is installed. If
     * it is, one event is sent with 2 when landing page show is off or 1 when it is on, and the
     * chain ends. If it is not, the next round is scheduled with retryCount - 1. A count of 10
     * with a limit of 1 checks about once a second for up to 10 seconds, and a count of 0 or less
     * stops at once.
     */
    public static void scheduleRetry(@NonNull AdDownloadInfo adInfo, int retryCount) {
        if (retryCount <= 0) {
            return;
        }
        int retryLimit = getRetryLimit(adInfo);
        // The setting is in seconds and is converted to milliseconds for the scheduler, so 1
        // becomes 1000.
        int delaySec = retryLimit * 1000;
        TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                boolean installed = AdHelper.isPackageInstalled(adInfo.getPackageName());
                if (installed) {
                    JSONObject extraJson = new JSONObject();
                    try {
                        extraJson.putOpt(StringDecoder.decode(""), !adInfo.isEnableLandingPageShow() ? 2 : 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventLogger.getInstance().sendEventWithExtraAd(
                            StringDecoder.decode(""), extraJson, adInfo);
                } else {
                    DownloadAdUtils.delayRetry(adInfo, retryCount - 1);
                }
            }
        }, delaySec);
    }

    public static boolean isAutoOpen(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode("")) == 1;
    }

    public static boolean isPermissionLimited(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode("")) == 1;
    }

    public static boolean isResumeAllowed(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode("")) == 1;
    }

    /**
     * A null ad gives 3000 ms; otherwise the value is the setting in seconds, default 3, times
     * 1000.
     */
    public static long getDelayTime(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return 3000L;
        }
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode(""), 3) * 1000;
    }

    public static long getTimeout(AdDownloadInfo adInfo) {
        return getValidityMillis(adInfo);
    }

    public static int getRetryCount(AdDownloadInfo adInfo) {
        return getMaxCount(adInfo);
    }

    /**
     * The value is in milliseconds, with a default of 300000, which is five minutes.
     */
    public static long getValidityMillis(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getLong(StringDecoder.decode(""), 300000L);
    }

    public static int getRetryLimit(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode(""), 1);
    }

    public static int getMaxCount(AdDownloadInfo adInfo) {
        return SettingsHelper.getIntSetting((DownloadAdBase) adInfo).getInt(StringDecoder.decode(""), 10);
    }
}
