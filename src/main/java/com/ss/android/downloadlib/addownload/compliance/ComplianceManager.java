/*
 * Singleton that fetches a compliance config over HTTP for one download and delivers the outcome
 * to a ResponseCallback. fetchCompliance checks for an HTTP client, then, on TaskScheduler, builds
 * a tag and body once and calls requestConfig. A reply goes to handleResponse, and an error goes
 * to retryRequest, which re-posts the same tag and body. The retryCount counter is one field on
 * the singleton, so all requests in flight share it. It is reset on any non-empty reply and again
 * after retries run out. Each failure outcome shown is reported through reportStatus with its own
 * code from 401 to 405.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.DownloadCompleteHandler;
import com.ss.android.downloadlib.TaskScheduler;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.event.AdEventLogger;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 合规管理器
 * 负责请求合规信息、处理响应并上报合规状态
 */
public class ComplianceManager {

    /** 重试计数器，用于跟踪和控制网络请求的重试次数 */
    public final AtomicInteger retryCount = new AtomicInteger(0);

    private ComplianceManager() {}

    /** 单例实例持有器 */
    public static class InstanceHolder {

        /**
         * Created when InstanceHolder is first loaded, which happens on the first getInstance
         * call.
         */
        public static ComplianceManager instance = new ComplianceManager();

        /**
         * 获取单例实例
         * @return 合规管理器实例
         */
        public static ComplianceManager get() {
            return instance;
        }
    }

    /**
     * 获取合规管理器单例实例
     * @return ComplianceManager实例
     */
    public static ComplianceManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * 解析服务器响应并处理合规逻辑
     * @param wrapper 广告下载包装对象
     * @param response 服务器返回的响应内容
     * @param callback 响应回调接口
     */
    private void handleResponse(@NonNull final AdDownloadWrapper wrapper, String response, ResponseCallback callback) {
        try {
            // A null or empty body reports 404 and fails the callback. The retry counter is not
            // reset on this path.
            if (TextUtils.isEmpty(response)) {
                DownloadLogger.getInstance().warn(StringDecoder.decode(""));
                reportStatus(404, wrapper);
                callback.onFailure();
                return;
            }

            // Reset before the content is checked, so any non-empty reply ends the retry sequence
            // even if it is rejected below.
            retryCount.set(0);

            // fromJson never throws. For malformed JSON, category stays 0 and message stays null,
            // so the response falls through to the 405 branch.
            ComplianceConfig config = ComplianceConfig.fromJson(response);

            // Checked before the message: a category of 2 reports 403 even when a message is
            // present.
            if (config.getCategory() != 0) {
                reportStatus(403, wrapper);
                callback.onFailure();
                return;
            }

            if (TextUtils.isEmpty(config.getMessage())) {
                reportStatus(405, wrapper);
                callback.onFailure();
                return;
            }

            // Only the message string is passed on, not the whole parsed config.
            callback.onSuccess(config.getMessage());

        } catch (Exception e) {
            // Any exception, including one thrown from the callback itself, is only logged here;
            // the callback is not called again.
            DownloadLogger.getInstance().error(e, StringDecoder.decode(""));
        }
    }

    /**
     * 重试网络请求
     * @param wrapper 广告下载包装对象
     * @param tag 请求标识
     * @param body 请求正文
     * @param callback 响应回调接口
     */
    private void retryRequest(final AdDownloadWrapper wrapper, String tag, byte[] body, ResponseCallback callback) {
        // 5 + 1 lets counter values 0 through 5 retry. Counting from 0, a failing request is
        // re-posted six times, seven attempts in all, before the else branch runs, provided no
        // other request moves the shared counter.
        if (retryCount.get() < 5 + 1) {
            retryCount.incrementAndGet();
            // The tag and body are reused unchanged, so the tag chosen in buildTag at the first
            // attempt stays in force for every retry.
            requestConfig(wrapper, tag, body, callback);
        } else {
            // When retries run out, a toast is shown, the counter is cleared for later fetches,
            // and 402 is reported; the callback is not called on this path.
            postEvent(StringDecoder.decode(""));
            retryCount.set(0);
            reportStatus(402, wrapper);
        }
    }

    /**
     * 通过处理器投递提示消息
     * @param eventTag 提示内容
     */
    private void postEvent(final String eventTag) {
        // Posted to DownloadCompleteHandler's handler, so the toast runs on that handler's thread
        // instead of the HTTP callback thread.
        DownloadCompleteHandler.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                AdGlobals.getDialogFactory()
                        .showToast(6,
                                AdGlobals.getContext(),
                                null,
                                eventTag,
                                null,
                                0);
            }
        });
    }

    /**
     * 构建请求正文内容
     * @param wrapper 广告下载包装对象
     * @param forPackage 是否使用包名构建请求
     * @param limit 限制参数
     * @return 请求正文字节数组
     */
    private byte[] buildRequestBody(AdDownloadWrapper wrapper, boolean forPackage, int limit) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), wrapper.getId());
            json.put(StringDecoder.decode(""), wrapper.getExtra());
            json.put(StringDecoder.decode(""), 50);
            if (forPackage) {
                json.put(StringDecoder.decode(""), AdGlobals.getContext().getPackageName());
                json.put(StringDecoder.decode(""), AdGlobals.getAppInfo().appId);
                // The limit is added only when positive; fetchCompliance passes 4, so it is always
                // included on that path.
                if (limit > 0) {
                    json.put(StringDecoder.decode(""), limit);
                }
            } else {
                json.put(StringDecoder.decode(""), String.valueOf(wrapper.getId()));
                // With no deep link the URL key is not written and a warning is logged. An empty
                // web URL is warned about but still written. A null URL leaves the key absent,
                // because JSONObject.put with a null value removes the key.
                if (wrapper.getModel().getDeepLink() != null) {
                    if (TextUtils.isEmpty(wrapper.getModel().getDeepLink().getWebUrl())) {
                        DownloadLogger.getInstance().warn(StringDecoder.decode(""));
                    }
                    json.put(StringDecoder.decode(""), wrapper.getModel().getDeepLink().getWebUrl());
                } else {
                    DownloadLogger.getInstance().warn(StringDecoder.decode(""));
                }
            }
        } catch (Exception e) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
        }
        // String.getBytes uses the platform default charset, which is UTF-8 on Android.
        return json.toString().getBytes();
    }

    /**
     * 构建请求标识
     * @return 请求标识字符串
     */
    private String buildTag() {
        // The prefix depends on whether retryCount is below 3 at the moment of building.
        // fetchCompliance calls this once per fetch, so a fetch that begins while the shared
        // counter is at 3 or more uses the other prefix.
        return new StringBuilder()
                .append(StringDecoder.decode(retryCount.get() < 3 ? "": ""))
                .append(StringDecoder.decode(""))
                .toString();
    }

    /**
     * 执行合规配置请求
     * @param wrapper 广告下载包装对象
     * @param tag 请求标识
     * @param body 请求正文
     * @param callback 响应回调接口
     */
    private void requestConfig(@NonNull final AdDownloadWrapper wrapper, final String tag, final byte[] body, final ResponseCallback callback) {
        // A reply goes to handleResponse, and a transport error goes to retryRequest with the same
        // tag, body and callback.
        AdGlobals.getHttpClient().post(tag, body, StringDecoder.decode(""), 0, new HttpCallback() {
            @Override
            public void onResponse(String content) {
                ComplianceManager.this.handleResponse(wrapper, content, callback);
            }

            @Override
            public void onError(Throwable error) {
                ComplianceManager.this.retryRequest(wrapper, tag, body, callback);
            }
        });
    }

    /**
     * 上报合规状态
     * @param statusCode 状态码
     * @param wrapper 广告下载包装对象
     */
    public void reportStatus(int statusCode, AdDownloadWrapper wrapper) {
        JSONObject extraData = new JSONObject();
        try {
            // The status code goes into a new object under a single decoded key, and that object
            // is sent as the event's extra data.
            extraData.putOpt(StringDecoder.decode(""), statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance()
                .sendEventWithExtraAd(StringDecoder.decode(""), extraData, wrapper);
    }

    /**
     * 上报合规状态（带额外数据）
     * @param statusCode 状态码
     * @param wrapper 广告下载包装对象
     * @param extraData 额外数据
     */
    public void reportStatusWithExtra(int statusCode, AdDownloadWrapper wrapper, JSONObject extraData) {
        try {
            // Adds the code to the caller's own extraData object. If extraData is null, the call
            // throws inside the try, the exception is printed, and null is still passed to the
            // logger.
            extraData.putOpt(StringDecoder.decode(""), statusCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance()
                .sendEventWithExtraAd(StringDecoder.decode(""), extraData, wrapper);
    }

    /**
     * 获取合规信息
     * @param wrapper 广告下载包装对象
     * @param callback 响应回调接口
     */
    public void fetchCompliance(final AdDownloadWrapper wrapper, final ResponseCallback callback) {
        // Without an HTTP client, this reports 401 and returns without calling the callback.
        if (AdGlobals.getHttpClient() == null) {
            DownloadLogger.getInstance().warn(StringDecoder.decode(""));
            reportStatus(401, wrapper);
            return;
        }

        // Building the body and posting the request run on TaskScheduler, not on the caller's
        // thread. retryCount is not reset here, so a new fetch starts from whatever count earlier
        // fetches left.
        TaskScheduler.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ComplianceManager.this.requestConfig(
                        wrapper,
                        ComplianceManager.this.buildTag(),
                        ComplianceManager.this.buildRequestBody(wrapper, true, 4),
                        callback
                );
            }
        });
    }
}
