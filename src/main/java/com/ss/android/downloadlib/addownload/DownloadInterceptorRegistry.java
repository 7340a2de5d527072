/*
 * Decides whether a download should stop and ask the user to wait for Wi-Fi, then wires the answer
 * back into the download. handle and intercept both go to handlePauseOnWifi; they differ in event
 * names, in the enable check, and in whether a cancel listener is kept. When it intercepts, it
 * stores a PromptListener, and for ad events a CancelListener, in the static fields, then opens
 * TTDelegateActivity. The prompt's handlers later read the download again by id and report to the
 * given DownloadCallback. The static fields hold one prompt at a time, so a new interception
 * replaces the earlier listener.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringDecoder;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.addownload.chain.DownloadCallback;
import com.ss.android.downloadlib.addownload.chain.DownloadHandler;
import com.ss.android.downloadlib.addownload.chain.DownloadInterceptor;
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.downloadlib.addownload.install.PromptListener;
import com.ss.android.downloadlib.analytics.AdDownloadConfig;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.impls.DownloadRetryManager;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 下载拦截注册表
 * 管理下载拦截相关的回调注册与处理
 */
public class DownloadInterceptorRegistry implements DownloadHandler, DownloadInterceptor {

    // WiFi 预约提示的确认/取消监听器
    public static PromptListener interceptor;
    // 取消操作触发的监听器
    public static CancelListener callback;

    /**
     * 获取取消操作触发的监听器
     */
    public static CancelListener getCallback() {
        return callback;
    }

    /**
     * 获取 WiFi 预约提示的监听器
     */
    public static PromptListener getInterceptor() {
        return interceptor;
    }

    /**
     * 设置取消操作触发的监听器
     */
    public static void setCallback(CancelListener cancelListener) {
        callback = cancelListener;
    }

    /**
     * 设置 WiFi 预约提示的监听器
     */
    public static void setInterceptor(PromptListener eventInterceptor) {
        interceptor = eventInterceptor;
    }

    /**
     * 判断当前下载状态是否需要拦截
     */
    public static boolean isInterceptableStatus(int status) {
        // Statuses 1 to 5, 7 and 8 can be intercepted; 0, 6 and any other value pass through.
        return status == 1
                || status == 2
                || status == 3
                || status == 4
                || status == 5
                || status == 7
                || status == 8;
    }

    /**
     * 处理需要在 WiFi 下暂停下载的场景
     */
    public static boolean handlePauseOnWifi(final AdDownloadInfo adInfo, final DownloadInfo downloadInfo,
                                            final int status, final DownloadCallback downloadCallback, final boolean isAdEvent, final CancelListener cancelListener) {
        // With no ad record, or later no download info, nothing is intercepted and a warning is
        // logged.
        if (adInfo == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            return false;
        }
        if (downloadInfo != null) {
            // Only the id is captured; the listeners read the download again when the user
            // answers, so they act on its state at that time.
            final int savedDownloadId = downloadInfo.getId();
            boolean enabledForEvent;
            if (isAdEvent) {
                enabledForEvent = AdDownloadConfig.isEnabledForAd(adInfo);
            } else {
                enabledForEvent = AdDownloadConfig.isEnabledFor(adInfo);
            }
            // The enable flag is logged as 1 or 0 before any check, so the event is sent even when
            // the method then returns false.
            JSONObject extra = new JSONObject();
            try {
                extra.putOpt(StringDecoder.decode(""), enabledForEvent ? 1 : 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AdEventLogger.getInstance().sendEventWithExtraAd(
                    isAdEvent ? StringDecoder.decode("") : StringDecoder.decode(""),
                    extra, adInfo);
            // The download goes on uninterrupted when the feature is off, the status is not
            // interceptable, Wi-Fi is already connected, or, for default clicks, a Wi-Fi
            // reservation is already in place.
            if (!enabledForEvent) {
                return false;
            }
            if (!isInterceptableStatus(status)) {
                return false;
            }
            if (DownloadUtils.isWifiConnected(AdGlobals.getContext())) {
                return false;
            }
            if (!isAdEvent && downloadInfo
                    .hasPauseReservedOnWifi()) {
                return false;
            }
            // The prompt clears itself from the static field before acting, so a later
            // getInterceptor returns null.
            setInterceptor(new PromptListener() {
                @Override
                public void onConfirm() {
                    setInterceptor(null);
                    DownloadInfo newDownloadInfo =
                            Downloader.getInstance(AdGlobals.getContext())
                                    .getDownloadInfo(savedDownloadId);
                    if (newDownloadInfo != null) {
                        // Confirming reserves the download for Wi-Fi and passes it to the retry
                        // manager; the event is sent only if the download still exists, but
                        // onHandled is always called.
                        newDownloadInfo.startPauseReserveOnWifi();
                        DownloadRetryManager.getInstance().tryRetry(newDownloadInfo);
                        if (isAdEvent) {
                            AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adInfo);
                        } else {
                            AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adInfo);
                        }
                    }
                    downloadCallback.onHandled(adInfo);
                }

                @Override
                public void onDismiss() {
                    setInterceptor(null);
                    DownloadInfo newDownloadInfo =
                            Downloader.getInstance(AdGlobals.getContext())
                                    .getDownloadInfo(savedDownloadId);
                    if (newDownloadInfo != null) {
                        // Dismissing removes any Wi-Fi reservation; unlike confirm, the event and
                        // onHandled both run even when the download is gone.
                        newDownloadInfo.stopPauseReserveOnWifi();
                    }
                    if (isAdEvent) {
                        AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adInfo);
                    } else {
                        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), adInfo);
                    }
                    downloadCallback.onHandled(adInfo);
                }
            });
            // Only ad events with a caller listener get a cancel callback, which logs an event and
            // then forwards the cancel.
            if (isAdEvent && cancelListener != null) {
                setCallback(new CancelListener() {
                    @Override
                    public void onCancel() {
                        AdEventLogger.getInstance().sendAdEvent(StringDecoder.decode(""), adInfo);
                        cancelListener.onCancel();
                    }
                });
            }
            // Ad events open the delegate activity with a message, default clicks open its
            // download dialog; true tells the caller the click was taken over.
            if (isAdEvent) {
                TTDelegateActivity.startWithMessage(adInfo, StringDecoder.decode(""));
            } else {
                TTDelegateActivity.startDownloadDialog(adInfo);
            }
            return true;
        }
        DownloadLogger.getInstance().warn(StringDecoder.decode(""));
        return false;
    }

    // As a member of DownloadHandlerChain (ad click): the wifi-reserve prompt with the chain's cancel listener.
    @Override
    public boolean handle(AdDownloadInfo adInfo, int status, DownloadCallback downloadCallback, CancelListener cancelListener) {
        return handlePauseOnWifi(adInfo, findDownloadInfo(adInfo), status, downloadCallback, true, cancelListener);
    }

    // As a member of DownloadHandlerChain2 (default click): the wifi-reserve prompt without cancel listener.
    @Override
    public boolean intercept(AdDownloadInfo adInfo, int status, DownloadCallback downloadCallback) {
        return handlePauseOnWifi(adInfo, findDownloadInfo(adInfo), status, downloadCallback, false, null);
    }

    /**
     * Uses the second task key when present and otherwise looks the download up by its URL; null
     * for a null record.
     */
    private static DownloadInfo findDownloadInfo(AdDownloadInfo adInfo) {
        if (adInfo == null) {
            return null;
        }
        return TextUtils.isEmpty(adInfo.getTaskKey2()) ? DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(adInfo.getDownloadUrl()) : DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(adInfo.getTaskKey2(), null, true);
    }
}
