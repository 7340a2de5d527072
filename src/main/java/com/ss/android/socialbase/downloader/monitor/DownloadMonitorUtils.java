/*
 * Builds JSON event payloads that describe download tasks, failed HTTP requests and per-chunk
 * traffic, and sends them to sinks taken from DownloaderRegistry (an SdkMonitor and a
 * MonitorService logger) or to a task's own depends. monitorTaskStatus is the status entry point:
 * it decides whether a status code is monitored, then notifies the task's DownloadDepend and calls
 * sendMonitorDepend and sendSdkMonitor, both of which start from the base payload made by
 * buildDownloadJson. reportChunk and reportStatus read a report mode from DownloadSettings and
 * forward to reportSegmentTraffic. reportSegmentTraffic and reportHttpError both split the URL
 * into host, directory path and last segment and route by mode: 1 sends to the SDK monitor, 2 to
 * the logger, 3 to both. All methods are static and share no state, and the sending methods catch
 * Throwable so that a reporting failure is printed or dropped rather than passed up.
 */
package com.ss.android.socialbase.downloader.monitor;

import app.ads.core.StringDecoder;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.depend.DownloadDepend;
import com.ss.android.socialbase.downloader.depend.ExtraStatusMonitorDepend;
import com.ss.android.socialbase.downloader.depend.MonitorDepend;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.downloader.DownloadMonitorConfig;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.SuggestionException;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.network.MonitorableConnection;
import com.ss.android.socialbase.downloader.network.DownloadHttpConnection;
import com.ss.android.socialbase.downloader.network.Connection;
import com.ss.android.socialbase.downloader.network.DownloadHttpResponse;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.segment.Segment2;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载监控工具类
 */
public class DownloadMonitorUtils {

    /**
     * 获取最后两位数字
     * @param number 数字
     * @return 最后两位数字
     */
    public static String getLastTwoDigits(String number) {
        // The result stays empty unless the input parses. Example: "1234" gives 1234 % 100 = 34,
        // so "34"; "1205" gives "5" with no leading zero. A dotted version such as "7.2.5" is not
        // digits-only and gives "". An empty string passes isDigitsOnly, but Long.valueOf then
        // throws and the catch leaves "". A null input or more digits than a long holds also ends
        // in the catch.
        String lastTwoDigits = "";
        try {
            if (TextUtils.isDigitsOnly(number)) {
                lastTwoDigits = String.valueOf(Long.valueOf(number) % 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lastTwoDigits;
    }

    /**
     * 构建下载信息
     * @param eventName 事件名
     * @param downloadInfo 下载信息
     * @param baseException 异常
     * @param statusCode 状态码
     */
    public static JSONObject buildDownloadJson(String eventName, DownloadInfo downloadInfo, BaseException baseException,
                                         int statusCode) {
        // params is assigned before any put, so a JSONException part way through returns a partly
        // filled object rather than null.
        JSONObject params = null;
        try {
            params = new JSONObject();
            final DownloadMonitorConfig monitorConfig = DownloaderRegistry.getMonitorConfig();
            String appVersion = "";
            String appChannel = "";
            String versionSuffix = "";
            int versionCode = 0;
            // With no monitor config, the app fields are reported as "", "", "" and 0.
            if (monitorConfig != null) {
                appVersion = monitorConfig.getAppVersion();
                // Example: appVersion "725" gives the suffix "25".
                versionSuffix = DownloadMonitorUtils.getLastTwoDigits(appVersion);
                appChannel = monitorConfig.getAppChannel();
                versionCode = monitorConfig.getVersionCode();
            }
            String suggestion = "";
            // A suggestion only exists on a SuggestionException; any other exception, or null,
            // reports "".
            if (baseException instanceof SuggestionException) {
                suggestion = ((SuggestionException) baseException).getSuggestion();
            }

            params.put(StringDecoder.decode(""), eventName);
            params.put(StringDecoder.decode(""), appChannel);
            params.put(StringDecoder.decode(""), appVersion);
            params.put(StringDecoder.decode(""), versionSuffix);
            params.put(StringDecoder.decode(""), versionCode);
            params.put(StringDecoder.decode(""), statusCode);
            // Download fields are added only when downloadInfo is given, and booleans are stored
            // as 1 or 0 throughout. Without a downloadInfo, the payload holds only the app, event,
            // status and error fields.
            if (downloadInfo != null) {
                // Settings are looked up per download id, so each task can carry its own
                // configured value here.
                params.put(StringDecoder.decode(""), DownloadSettings.getInstance(downloadInfo.getId()).getString(StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), downloadInfo.getId());
                params.put(StringDecoder.decode(""), downloadInfo.getName());
                params.put(StringDecoder.decode(""), downloadInfo.getUrl());
                params.put(StringDecoder.decode(""), downloadInfo.getSavePath());
                params.put(StringDecoder.decode(""), downloadInfo.getDownloadTime());
                params.put(StringDecoder.decode(""), downloadInfo.getCurBytes());
                params.put(StringDecoder.decode(""), downloadInfo.getTotalBytes());
                params.put(StringDecoder.decode(""), downloadInfo.getNetworkQuality());
                params.put(StringDecoder.decode(""), downloadInfo.isOnlyWifi() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.isNeedHttpsToHttpRetry() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.isHttpsToHttpRetryUsed() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.getMd5() == null ? "" : downloadInfo.getMd5());
                params.put(StringDecoder.decode(""), downloadInfo.getChunkCount());
                params.put(StringDecoder.decode(""), downloadInfo.isForce() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.getRetryCount());
                params.put(StringDecoder.decode(""), downloadInfo.getCurRetryTime());
                params.put(StringDecoder.decode(""), downloadInfo.isNeedRetryDelay() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.isNeedReuseFirstConnection() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.isNeedDefaultHttpServiceBackUp() ? 1 : 0);

                // These enum states are reported by ordinal, so reordering their constants changes
                // the numbers sent.
                params.put(StringDecoder.decode(""), downloadInfo.getRetryDelayStatus().ordinal());
                params.put(StringDecoder.decode(""), downloadInfo.isBackUpUrlUsed() ? 1 : 0);
                params.put(StringDecoder.decode(""), downloadInfo.getByteInvalidRetryStatus().ordinal());
                params.put(StringDecoder.decode(""), downloadInfo.getAsyncHandleStatus().ordinal());

                params.put(StringDecoder.decode(""), downloadInfo.isNeedIndependentProcess() ? 1 : 0);
                // Nulls are replaced with "" because org.json's put with a null value removes the
                // field instead of storing it.
                params.put(StringDecoder.decode(""), downloadInfo.getHeadConnectionException() != null ? downloadInfo.getHeadConnectionException() : "");

                params.put(StringDecoder.decode(""), downloadInfo.getExtra() != null ? downloadInfo.getExtra() : "");
                params.put(StringDecoder.decode(""), downloadInfo.isAddListenerToSameTask() ? 1 : 0);

                //backup url extra info
                params.put(StringDecoder.decode(""), downloadInfo.getBackUpUrls() != null ? downloadInfo.getBackUpUrls().size() : 0);
                // The index is -1 when the download has no backup URL list at all.
                params.put(StringDecoder.decode(""), downloadInfo.getBackUpUrls() != null ? downloadInfo.getCurBackUpUrlIndex() : -1);
                params.put(StringDecoder.decode(""), downloadInfo.getForbiddenBackupUrls() != null ? downloadInfo.getForbiddenBackupUrls().toString() : "");
                params.put(StringDecoder.decode(""), TextUtils.isEmpty(downloadInfo.getTaskId()) ? "" : downloadInfo.getTaskId());
                //拆分 url 为 host、path、lastSegment
                try {
                    String urlStr = downloadInfo.getUrl();
                    String hostStr = "";
                    String pathStr = "";
                    String lastSegmentStr = "";
                    if (!TextUtils.isEmpty(urlStr)) {
                        Uri urlInfo = Uri.parse(urlStr);
                        hostStr = urlInfo.getHost();
                        pathStr = urlInfo.getPath();
                        lastSegmentStr = urlInfo.getLastPathSegment();
                        if (!TextUtils.isEmpty(pathStr) && !TextUtils.isEmpty(lastSegmentStr)) {
                            try {
                                // The last segment is cut off the path. Example: path
                                // "/a/b/file.apk" with last segment "file.apk" leaves "/a/b/". If
                                // Uri yields a null host, put removes that field instead of
                                // storing it.
                                pathStr = pathStr.substring(0, pathStr.length() - lastSegmentStr.length());
                            } catch (Throwable s) {
                                s.printStackTrace();
                            }
                        }
                    }
                    params.put(StringDecoder.decode(""), hostStr);
                    params.put(StringDecoder.decode(""), pathStr);
                    params.put(StringDecoder.decode(""), lastSegmentStr);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            //异常
            params.put(StringDecoder.decode(""), baseException != null ? baseException.getErrorCode() : 0);
            params.put(StringDecoder.decode(""), baseException != null ? baseException.getErrorMessage() : "");
            params.put(StringDecoder.decode(""), suggestion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void putStatusDetail(int statusCode, JSONObject json, DownloadInfo downloadInfo)
            throws JSONException {
        // Only the listed status codes get a name; any other code is written with "". The call
        // throws JSONException to its caller, and status -3 reads downloadInfo.
        String statusName;
        switch (statusCode) {
            case -5:
                statusName = StringDecoder.decode("");
                break;
            case -4:
                statusName = StringDecoder.decode("");
                break;
            case -3: {
                statusName = StringDecoder.decode("");
                // The speed is added only when it is zero or more, so a negative value leaves the
                // field out.
                double downloadSpeed = downloadInfo.getDownloadSpeed();
                if (downloadSpeed >= 0) {
                    json.put(StringDecoder.decode(""), downloadSpeed);
                }
                break;
            }
            case -2:
                statusName = StringDecoder.decode("");
                break;
            case 0:
                statusName = StringDecoder.decode("");
                break;
            case 2:
                statusName = StringDecoder.decode("");
                break;
            case 6:
                statusName = StringDecoder.decode("");
                break;
            default:
                statusName = "";
                break;
        }

        json.put(StringDecoder.decode(""), statusName);
    }

    //下载-sdk监听
    public static void sendSdkMonitor(final SdkMonitor downloadMonitor,
                                      final DownloadInfo downloadInfo,
                                      final BaseException baseException,
                                      final int statusCode) {
        // Reporting is skipped when there is no monitor, when the download is not flagged for SDK
        // monitoring, or when it has no monitor scene.
        if (downloadMonitor == null || !downloadInfo.isNeedSDKMonitor() || TextUtils.isEmpty(downloadInfo.getMonitorScene())) {
            return;
        }
        try {
            // The monitor scene names the event inside the base payload. The eventName variable is
            // then overwritten below, before monitorEvent is called.
            String eventName = downloadInfo.getMonitorScene();

            JSONObject params = buildDownloadJson(eventName, downloadInfo, baseException, statusCode);
            // This fallback keeps the later puts working on a non-null object.
            if (params == null) {
                params = new JSONObject();
            }

            // Status -1 takes its extra code from baseException's error code. Every other status
            // goes through putStatusDetail.
            if (statusCode == -1) {
                params.put(StringDecoder.decode(""), baseException.getErrorCode());
                eventName = StringDecoder.decode(
                        "");
            } else {
                putStatusDetail(statusCode, params, downloadInfo);
                eventName = StringDecoder.decode(
                        "");
            }
            downloadMonitor.monitorEvent(eventName,
                    params, null, null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // 下载状态监控
    public static void sendMonitorDepend(final MonitorDepend monitorDepend,
                                         final DownloadInfo downloadInfo,
                                         final BaseException baseException,
                                         final int statusCode) {

        // Without a MonitorDepend, nothing is sent. Failures inside the try are swallowed without
        // printing.
        if (monitorDepend == null) {
            return;
        }
        try {
            String eventName = monitorDepend.getEventName();
            // A depend that returns an empty event name falls back to the decoded default.
            if (TextUtils.isEmpty(eventName)) {
                eventName = StringDecoder.decode(
                        "");
            }
            JSONObject params = buildDownloadJson(eventName, downloadInfo, baseException, statusCode);
            if (params == null) {
                params = new JSONObject();
            }
            monitorDepend.sendMonitorLog(params);
        } catch (Throwable throwable) {
        }
    }

    public static void reportChunk(final DownloadSettings downloadSettings, final DownloadInfo downloadInfo, final String chunkIndex,
                                   final DownloadHttpResponse response, final boolean isPaused, final boolean isCanceled,
                                   final BaseException baseException, final long curPos, final long tryTimeNs,
                                   final boolean isDataSuccess, final long connectTimeNs, final long readTimeNs, final long waitReadTimeNs,
                                   final JSONObject connectOptJson
    ) {
        // chunkIndex is passed where the URL goes, and curPos as the byte count. tryTimeNs becomes
        // the total time, so a zero or negative try time produces no report. ip, connect time and
        // connectOptJson are passed as null.
        final int reportMode = downloadSettings.getInt(StringDecoder.decode(""));
        reportSegmentTraffic(StringDecoder.decode(""), reportMode, downloadSettings, downloadInfo, chunkIndex
                , null, null, response, isPaused, isCanceled, baseException
                , curPos, tryTimeNs, isDataSuccess, connectTimeNs, readTimeNs, waitReadTimeNs, null);

    }


    /**
     * 状态埋点
     */
    public static void reportStatus(final DownloadSettings downloadSettings, final DownloadInfo downloadInfo, final String url,
                                    final String ip, final String logIpConnectTime, final boolean isPublic, final DownloadHttpResponse response,
                                    final BaseException baseException,
                                    final long curPos, final long tryTimeNs
    ) {

        // isPublic is passed in the isPaused position, so when true the traffic report records
        // error code 1 and skips the request log. The -1 timings and isDataSuccess false mean no
        // time-share ratios are added.
        final int reportMode = downloadSettings.getInt(StringDecoder.decode(""));
        reportSegmentTraffic(StringDecoder.decode(""), reportMode, downloadSettings, downloadInfo, url
                , ip, logIpConnectTime, response, isPublic, false, baseException, curPos, tryTimeNs, false,
                -1, -1, -1, null);

    }

    /**
     * 上报分块列表
     */
    public static void reportFileList(final DownloadInfo downloadInfo, final List<Segment2> segmentList) {
        // The segment list is sent as one debug string alongside current and total bytes. It is
        // logged only when the registry has a logger.
        try {
            String eventType = StringDecoder.decode("");
            JSONObject params = new JSONObject();
            params.put(StringDecoder.decode(""), Segment2.toDebugString(segmentList));
            params.put(StringDecoder.decode(""), downloadInfo.getCurBytes());
            params.put(StringDecoder.decode(""), downloadInfo.getTotalBytes());
            // 分块上报
            MonitorService downloadLogger = DownloaderRegistry.getDownloadLogger();
            if (downloadLogger != null) {
                downloadLogger.logEvent(downloadInfo.getId(), eventType, params);
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @return status 中是否包含 value
     */
    public static boolean containsValue(int[] status, int value) {
        // A null or empty array gives false. Otherwise a linear scan returns true on the first
        // match.
        if (status != null && status.length > 0) {
            int length = status.length;
            for (int index = 0; index < length; index++) {
                if (value == status[index])
                    return true;
            }
        }

        return false;
    }

    /**
     * 上报任务状态
     */
    public static void monitorTaskStatus(final DownloadTask task, final BaseException baseException, final int statusCode) {
        if (task == null)
            return;
        try {
            DownloadInfo downloadInfo = task.getDownloadInfo();
            if (downloadInfo == null)
                return;
            final MonitorDepend monitorDepend = task.getMonitorDepend();
            // A status counts as monitored if DownloadStatus says so, or if it appears in the
            // download's extra list, or else in the extra list of an ExtraStatusMonitorDepend.
            boolean monitorStatus = DownloadStatus.isMonitorStatus(statusCode);
            if (!monitorStatus) {
                monitorStatus = containsValue(downloadInfo.getExtraMonitorStatus(), statusCode);
                if (!monitorStatus && monitorDepend != null && monitorDepend instanceof ExtraStatusMonitorDepend) {
                    monitorStatus = containsValue(((ExtraStatusMonitorDepend) monitorDepend).getExtraMonitorStatus(), statusCode);
                }
            }
            if (monitorStatus) {
                // The depend callback has its own try, so a throw there does not stop the
                // MonitorDepend and SDK reports that follow. The order is DownloadDepend, then
                // MonitorDepend, then SdkMonitor.
                try {
                    final DownloadDepend depend = task.getDepend();
                    if (depend != null) {
                        depend.onMonitorStatus(downloadInfo, baseException, statusCode);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                sendMonitorDepend(monitorDepend, downloadInfo, baseException, statusCode);
                sendSdkMonitor(DownloaderRegistry.getDownloadMonitor(), downloadInfo, baseException, statusCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报 http 请求错误
     * <p>
     * 上报方式由设置决定：1 只上报 SdkMonitor；2 只上报 MonitorService；3 两者都上报
     */
    public static void reportHttpError(@Nullable final Connection httpConnection
            , final String failedUrl
            , final String ip
            , final long cur_bytes
            , final String partName
            , final int monitorReportType
            , final IOException ioException
            , final DownloadInfo downloadInfo
    ) {
        if (downloadInfo == null) {
            return;
        }
        // The report mode comes from this download's settings and defaults to 0. Zero or a
        // negative value turns HTTP error reporting off.
        final DownloadSettings downloadSettings = DownloadSettings.getInstance(downloadInfo.getId());
        final int reportMode = downloadSettings.getInt(StringDecoder.decode(""), 0);
        if (reportMode <= 0) {
            return;
        }
        if (TextUtils.isEmpty(failedUrl)) {
            return;
        }
        // The code stays -1 when there is no connection or when reading the response code throws.
        int http_code = -1;
        String logExtra = null;

        if (httpConnection != null) {
            try {
                http_code = httpConnection.getResponseCode();
            } catch (Throwable ec) {
                ec.printStackTrace();
            }
            try {
                if (httpConnection instanceof MonitorableConnection) {
                    logExtra = ((MonitorableConnection) httpConnection).getLogExtra();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Unlike a failed response-code read, a failure reading the log extra abandons the
                // whole report.
                return;
            }
        }

        String suggestion = "";
        try {
            String errorMsg = null;
            // Only codes outside 200–399, including the -1 default, are treated as failures. For a
            // code in range, ioException is ignored and the code is reported as is.
            if (http_code < 200 || http_code >= 400) {
                // On a retry (curRetryTime not 0) whose recorded status is also outside 200–399,
                // nothing is reported. Example: a stored 404 followed by a retry that gets 404
                // sends no event.
                if (downloadInfo.getCurRetryTime() != 0) {
                    int lastHttpCode = downloadInfo.getHttpStatusCode();
                    if (lastHttpCode < 200 || lastHttpCode >= 400) {
                        return;
                    }
                }
                if (ioException != null) {
                    // With no network, the code becomes 1049. Otherwise throwDownloadException
                    // converts the IOException into a BaseException, whose code, message and any
                    // suggestion replace the values here.
                    if (!DownloadUtils.isNetworkConnected(DownloaderRegistry.getAppContext())) {
                        http_code = 1049;//无网络
                    } else {
                        try {
                            DownloadUtils.throwDownloadException(ioException, "");
                        } catch (BaseException baseException) {
                            http_code = baseException.getErrorCode();
                            errorMsg = baseException.getErrorMessage();
                            if (baseException instanceof SuggestionException) {
                                suggestion = ((SuggestionException) baseException).getSuggestion();
                            }
                        }
                    }
                }
            }

            //解析host path logPath
            Uri urlInfo = Uri.parse(failedUrl);
            String hostStr = urlInfo.getHost();
            String pathStr = urlInfo.getPath();
            String lastSegmentStr = urlInfo.getLastPathSegment();
            if (!TextUtils.isEmpty(pathStr) && !TextUtils.isEmpty(lastSegmentStr)) {
                try {
                    pathStr = pathStr.substring(0, pathStr.length() - lastSegmentStr.length());
                } catch (Throwable s) {
                }
            }

            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decode(""), downloadSettings.getString(StringDecoder.decode("")));
                params.put(StringDecoder.decode(""), hostStr);
                // putOpt leaves out ip and logExtra when they are null rather than failing.
                params.putOpt(StringDecoder.decode(""), ip);
                params.putOpt(StringDecoder.decode(""), logExtra);
                params.put(StringDecoder.decode(""), pathStr);
                params.put(StringDecoder.decode(""), lastSegmentStr);
                params.put(StringDecoder.decode(""), monitorReportType);
                params.put(StringDecoder.decode(""), partName);
                params.put(StringDecoder.decode(""), http_code);
                //异常
                params.put(StringDecoder.decode(""), suggestion);
                if (errorMsg != null) {
                    // The message is truncated to a length limit from settings, which defaults to
                    // 500.
                    final int errorMsgLimit = downloadSettings.getInt(StringDecoder.decode(""), 500);
                    params.put(StringDecoder.decode(""), DownloadUtils.truncateString(errorMsg, errorMsgLimit));
                }
                params.put(StringDecoder.decode(""), cur_bytes);
                params.put(StringDecoder.decode(""), downloadInfo.getPackageName());
                params.put(StringDecoder.decode(""), downloadInfo.getTitle());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Mode 1 or 3 sends to the SDK monitor when one is registered. Mode 2 goes on to the
            // logger without this step.
            if (reportMode == 1 || reportMode == 3) {//sdk监控
                final SdkMonitor downloadMonitor = DownloaderRegistry.getDownloadMonitor();
                if (downloadMonitor != null) {
                    downloadMonitor.monitorEvent(StringDecoder.decode(""), params, null, null);
                }
            }

            // Only modes 2 and 3 reach the logger, so mode 1, or any mode above 3, stops here.
            if (reportMode != 2 && reportMode != 3) {
                return;
            }
            DownloaderRegistry.getDownloadLogger().logEvent(downloadInfo.getId(), StringDecoder.decode(""), params);

        } catch (Throwable d) {
            d.printStackTrace();
        }

    }

    /**
     * 分块流量监控
     *
     * @param chunkTotalBytes 分块字节数
     * @param chunkTotalTime  分块耗时(纳秒)，不大于 0 时不上报
     */
    public static void reportSegmentTraffic(final String eventName, final int monitorReportType, final DownloadSettings downloadSettings, final DownloadInfo downloadInfo, final String url
            , final String ip, final String logIpConnectTime, final DownloadHttpResponse response, final boolean isPaused, final boolean isCanceled, final BaseException baseException
            , final long chunkTotalBytes, final long chunkTotalTime, final boolean isDataSuccess, final long connectTimeNs, final long readTimeNs, final long waitReadTimeNs
            , final JSONObject connectOptJson
    ) {
        try {

            // A mode of zero or less turns the report off.
            if (monitorReportType <= 0) {
                return;
            }
            // A zero or negative duration skips the report. This also keeps the divisions by
            // chunkTotalNs below from dividing by zero.
            if (chunkTotalTime <= 0) {
                return;
            }

            //解析host path logPath
            Uri urlInfo = Uri.parse(url);
            String hostStr = urlInfo.getHost();
            String pathStr = urlInfo.getPath();
            String lastSegmentStr = urlInfo.getLastPathSegment();
            if (!TextUtils.isEmpty(pathStr) && !TextUtils.isEmpty(lastSegmentStr)) {
                try {
                    pathStr = pathStr.substring(0, pathStr.length() - lastSegmentStr.length());
                } catch (Throwable s) {
                }
            }
            int errorCode = 0;
            String errorMsg = null;
            // The error code is chosen in priority order: paused gives 1, canceled gives 2,
            // otherwise the exception's code, or 1049 when there is no network. Only the exception
            // branch sets a message.
            if (isPaused) {
                errorCode = 1;
            } else if (isCanceled) {
                errorCode = 2;
            } else if (baseException != null) {
                if (!DownloadUtils.isNetworkConnected(DownloaderRegistry.getAppContext())) {
                    errorCode = 1049;//无网络
                } else {
                    errorCode = baseException.getErrorCode();
                }
                errorMsg = baseException.getErrorMessage();
            }

            JSONObject params = new JSONObject();

            // 0:默认连接器 1:其他连接器 -1:无响应
            int connectionType = -1;
            // The header flag is -1 when the header is missing or empty. It is 1 when the
            // lowercased value contains the decoded text, and 0 otherwise.
            int headerFlag = -1;
            String connectSnapshot = "";
            if (response != null) {
                connectionType = response instanceof DownloadHttpConnection ? 0 : 1;
                String headerValue = response.getResponseHeaderField(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(headerValue)) {
                    headerFlag = headerValue.toLowerCase().contains(StringDecoder.decode("")) ? 1 : 0;
                }

                // The request log is attached only when the setting (default 1) equals 1, the
                // chunk was neither paused nor canceled, and the response is a
                // MonitorableConnection.
                if (downloadSettings.getInt(StringDecoder.decode(""), 1) == 1 && !isPaused && !isCanceled
                        && response instanceof MonitorableConnection) {
                    ((MonitorableConnection) response).putRequestLog(params, true);
                }
                if (response instanceof MonitorableConnection) {
                    connectSnapshot = ((MonitorableConnection) response).getConnectSnapshot();
                }
            }

            // Example: 5,242,880 bytes in 2,000,000,000 ns gives 5.0 MB and 2.0 s, so the speed
            // added below is 2.5 MB/s.
            double chunkTotalMb = chunkTotalBytes / (1024d * 1024d);
            double chunkTotalNs = chunkTotalTime;
            double chunkTotalSec = chunkTotalNs / TimeUnit.SECONDS.toNanos(1);
            //0.分块吞吐量
            params.put(StringDecoder.decode(""), downloadSettings.getString(StringDecoder.decode("")));
            params.put(StringDecoder.decode(""), hostStr);
            params.putOpt(StringDecoder.decode(""), ip);
            params.putOpt(StringDecoder.decode(""), logIpConnectTime);
            params.put(StringDecoder.decode(""), pathStr);
            params.put(StringDecoder.decode(""), lastSegmentStr);

            params.put(StringDecoder.decode(""), connectionType);
            params.put(StringDecoder.decode(""), headerFlag);
            //异常
            params.put(StringDecoder.decode(""), errorCode);
            params.put(StringDecoder.decode(""), connectSnapshot);
            if (errorMsg != null) {
                final int errorMsgLimit = downloadSettings.getInt(StringDecoder.decode(""), 500);
                params.put(StringDecoder.decode(""), DownloadUtils.truncateString(errorMsg, errorMsgLimit));
            }

            params.put(StringDecoder.decode(""), chunkTotalSec);
            params.put(StringDecoder.decode(""), chunkTotalMb);
            // Because chunkTotalTime was checked to be positive, this test always holds here.
            if (chunkTotalSec > 0) {
                double chunkSpeed = chunkTotalMb / chunkTotalSec;// mb/sec
                params.put(StringDecoder.decode(""), chunkSpeed);
            }

            //1.详细耗时占比
            if (isDataSuccess) {
                // Each phase is reported as a fraction of the total. Example: a 500,000,000 ns
                // connect within 2,000,000,000 ns gives 0.25.
                params.put(StringDecoder.decode(""), connectTimeNs / chunkTotalNs);
                params.put(StringDecoder.decode(""), readTimeNs / chunkTotalNs);
                params.put(StringDecoder.decode(""), waitReadTimeNs / chunkTotalNs);
            }

            params.put(StringDecoder.decode(""), downloadInfo.getPackageName());
            params.put(StringDecoder.decode(""), downloadInfo.getTitle());

            // SDK上报
            if (monitorReportType == 1 || monitorReportType == 3) {

                final SdkMonitor downloadMonitor = DownloaderRegistry.getDownloadMonitor();
                if (downloadMonitor != null) {
                    downloadMonitor.monitorEvent(eventName, params, null, null);
                }
            }
            // 平台上报
            if (monitorReportType == 2 || monitorReportType == 3) {
                DownloaderRegistry.getDownloadLogger().logEvent(downloadInfo.getId(), eventName, params);
            }


        } catch (Throwable s) {
            s.printStackTrace();
        }
    }
}
