/*
 * Starts an ad download and classifies download models, all through static methods. startDownload
 * drives the main path: resolveSavePath picks the save directory and a result code,
 * AppDownloadManager starts the task, createDownloadRecord builds the ad record that goes into
 * DownloadCache, and tryInterceptInstall decides whether an install rule takes the place of the
 * start toast. resolveSavePath can replace the request's extra JSON, so settings read after it see
 * the stored settings of a redirected download. The remaining methods read status codes, model
 * types and single fields of the extra and log-extra JSON strings.
 */
package com.ss.android.downloadlib.addownload;

import app.ads.core.StringBuilderUtils;
import app.ads.core.StringDecoder;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.cache.AdDownloadWrapper;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.DownloadAdManager;
import com.ss.android.downloadlib.listener.DownloadFileHandler;
import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.appdownloader.DownloadJsonInfo;
import com.ss.android.socialbase.appdownloader.DownloadRequest;
import com.ss.android.socialbase.appdownloader.InstallPermissionHelper;
import com.ss.android.socialbase.appdownloader.environment.DownloadRuleChecker;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载助手类
 * 包含静态工具方法
 */
public class DownloadHelper {

    /**
     * 启动下载
     *
     * @param wrapper     广告下载包装
     * @param isResumed   用于选择默认的开始提示文案
     * @param builder     下载请求构建器
     * @return 下载任务ID
     */
    public static int startDownload(@NonNull AdDownloadWrapper wrapper, boolean isResumed,
                                    DownloadRequest builder) {
        // Without a request, a tag or an app context no task is started, and 0 is returned in
        // place of an id.
        if (builder == null || TextUtils.isEmpty(builder.getTag())
                || builder.getAppContext() == null) {
            return 0;
        }
        String downloadTag = builder.getTag();
        int errorCode;
        // Any throw while resolving the path is reported and becomes code 4, so the download still
        // starts, with a non-zero code.
        try {
            errorCode = resolveSavePath(builder, downloadTag);
        } catch (Throwable e) {
            AdGlobals.getExceptionMonitor().reportException(e, StringDecoder.decode(""));
            errorCode = 4;
        }
        // The result code is stored on the request whatever its value; 0 means the path was
        // accepted.
        builder.setProgressStep(errorCode);
        // Only an accepted path gets the file handler callback.
        if (errorCode == 0) {
            builder.setDownloadCallback(new DownloadFileHandler());
        }
        if (!builder.isDialogDisabled()) {
            builder.addInstallCallback(DownloadAdManager.getInstance());
        }
        // The id returned here keys the ad record, its cache entry and the per-download settings
        // read below.
        int downloadId = AppDownloadManager.getInstance()
                .startDownload(builder);
        AdDownloadInfo downloadModel =
                createDownloadRecord(wrapper, downloadId);
        DownloadCache.getInstance().putAdModel(downloadModel);
        downloadModel.setPosition(downloadId);
        downloadModel.setFirstInstallTime(System.currentTimeMillis());
        downloadModel.setLastUpdateTime(0L);
        // Read after resolveSavePath, so for a redirected download these settings come from the
        // stored setting string.
        DownloadSettings downloadSettings = DownloadSettings.getInstance(builder.getExtraJson());
        // A start toast is shown only when no install rule took over and the model asks for
        // toasts.
        boolean interceptInstall = tryInterceptInstall(builder, downloadSettings, downloadId);
        if (!interceptInstall && wrapper.model.isShowToast()) {
            String toastText = wrapper.model.getStartToast();
            // Fallback order: the model's own start text, then a settings string, then one of two
            // defaults chosen by isResumed.
            if (TextUtils.isEmpty(toastText)) {
                toastText = downloadSettings.getString(StringDecoder.decode(""));
            }
            if (TextUtils.isEmpty(toastText)) {
                toastText = isResumed ? StringDecoder.decode("") : StringDecoder.decode("");
            }
            AdGlobals.getDialogFactory().showToast(2, builder.getAppContext(),
                    wrapper.model, toastText, null, 0);
        }
        return downloadId;
    }

    /**
     * 解析保存路径
     * 判断是否可以正常使用
     *
     * @param builder     下载请求构建器
     * @param downloadTag 下载标识
     * @return 0 ：可以正常使用  其他 ：无法使用
     */
    public static int resolveSavePath(DownloadRequest builder, String downloadTag) {
        // Result codes: -1 when the required settings object or its key is missing, 0 for a
        // redirected known download, the code from checkInstallStatus for a new download whose
        // name matches, 8 for a known download without a redirected path, and 9 otherwise.
        DownloadSettings downloadSettings = DownloadSettings.getInstance(builder.getExtraJson());
        int errorLabel;
        JSONObject extCondition = downloadSettings.getJsonObject(StringDecoder.decode(""));
        if (extCondition == null || TextUtils.isEmpty(extCondition.optString(StringDecoder.decode(""))))
            return -1;
        String tempUrl = builder.getUrl();
        String tempName = builder.getTitle();
        // Without a title, the file name is derived from the tag, the URL and the user agent.
        if (TextUtils.isEmpty(tempName)) {
            tempName = AppInstallUtils.resolveFileName(downloadTag, tempUrl, builder.getUserAgent(), true);
        }
        // Names over 255 characters keep their last 255, so a 300-character name loses its first
        // 45.
        if (tempName.length() > 255) {
            tempName = tempName.substring(tempName.length() - 255);
        }
        // A non-empty URL takes precedence over the name as input to the notification text built
        // below.
        String fileName = TextUtils.isEmpty(tempUrl) ? tempName : tempUrl;
        String expectPath = builder.getPackageName();
        // The request's package-name field is read as the base directory, with the default
        // download path when it is empty; a later branch may overwrite it with the chosen path.
        StringBuilder pathSegment = StringBuilderUtils.newBuilder(TextUtils.isEmpty(expectPath) ? AppInstallUtils.getDefaultDownloadPath() : expectPath);
        pathSegment.append(File.separator).append(AppInstallUtils.buildNotificationText(fileName, downloadSettings));
        // Any earlier download under the same tag decides which branch applies.
        DownloadInfo downloadInfo = AppDownloadManager.getInstance().getAppDownloadInfo(builder.getAppContext(), downloadTag);
        // A redirected download keeps its stored save path and, if it parses, its stored settings
        // JSON; the path built above is not used.
        if (downloadInfo != null && downloadInfo.isSavePathRedirected()) {
            errorLabel = 0;
            builder.setPackageName(downloadInfo.getSavePath());
            try {
                JSONObject tmpLaunchJson = new JSONObject(downloadInfo.getDownloadSettingString());
                builder.setExtraJson(tmpLaunchJson);
            } catch (Throwable th) {
                // 设置内容无法解析时保留原有设置
            }
        } else if (downloadInfo == null && StringDecoder.decode("").equalsIgnoreCase(AppDownloadManager.getInstance()
                .resolveFileName(tempName, builder.getUserAgent()))) {
            // Only a new download whose resolved name matches the expected constant reaches the
            // install-status check, and only a 0 result writes the built path onto the request.
            errorLabel = InstallPermissionHelper.checkInstallStatus(downloadSettings);
            if (errorLabel == 0) {
                builder.setPackageName(pathSegment.toString());
            }
        } else if (downloadInfo != null) {
            errorLabel = 8;
        } else {
            errorLabel = 9;
        }
        return errorLabel;
    }

    /**
     * Builds the ad record for a started task from the wrapper's model, event config and
     * controller. When the per-download count setting (default 1) exceeds 1 and the model names a
     * package, finish notification is enabled if that package is installed.
     */
    public static AdDownloadInfo createDownloadRecord(AdDownloadWrapper wrapper, int downloadId) {
        AdDownloadInfo downloadInfo = new AdDownloadInfo(wrapper.model,
                wrapper.eventConfig, wrapper.controller, downloadId);
        int finishCount = DownloadSettings.getInstance(downloadId).getInt(StringDecoder.decode(""), 1);
        if (finishCount > 1) {
            try {
                String pkgName = wrapper.model.getPackageName();
                if (!TextUtils.isEmpty(pkgName)) {
                    // getPackageInfo throws when the package is not installed, which lands in the
                    // catch and leaves the flag unset.
                    downloadInfo.setEnableFinishNotify(
                            AdGlobals.getContext().getPackageManager()
                                    .getPackageInfo(pkgName, 0) != null);
                }
            } catch (Throwable e) {
                // 查询失败时不设置该标记
            }
        }
        return downloadInfo;
    }

    /**
     * 下载后拦截安装
     */
    public static boolean tryInterceptInstall(DownloadRequest builder,
                                              DownloadSettings downloadSettings,
                                              int downloadId) {
        // Reads an ordered list of install rules; a missing or empty list means no interception.
        JSONArray jsonArray = downloadSettings.getJsonArray(StringDecoder.decode(""));
        if (jsonArray == null || jsonArray.length() == 0) {
            return false;
        }
        int length = jsonArray.length();
        JSONObject updateApkInfo = null;
        rules:
        for (int i = 0; i < length; i++) {
            // Entries that are not JSON objects are skipped.
            JSONObject optJSONObject = jsonArray.optJSONObject(i);
            if (optJSONObject == null) {
                continue;
            }
            String string = optJSONObject.optString(StringDecoder.decode(""));
            // Rules whose match conditions fail are skipped before their type is mapped.
            if (string != StringDecoder.decode("") && !DownloadRuleChecker.isRuleMatch(optJSONObject)) {
                continue;
            }

            // 按规则类型分组处理
            int action = -1;
            // Each known type string maps to an action code; unknown types keep -1 and fall to the
            // default case.
            if (string.equals(StringDecoder.decode(""))) {
                action = 0;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 1;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 7;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 4;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 2;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 3;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 6;
            } else if (string.equals(StringDecoder.decode(""))) {
                action = 5;
            }

            switch (action) {
                case 0:
                case 1:
                case 2:
                case 3:
                    // Market-style actions end the scan on the first success (resultCode 0);
                    // otherwise the next rule is tried.
                    if (InstallPermissionHelper.tryInstallMarket(optJSONObject, downloadSettings).resultCode == 0) {
                        break rules;
                    }
                    break;
                case 4:
                // Types 4 and 5 end the scan at once without acting here.
                case 5:
                    break rules;
                case 6:
                    if (InstallPermissionHelper.tryInsteadPermissionInstall(optJSONObject, downloadSettings).resultCode == 0) {
                        break rules;
                    }
                    break;
                case 7:
                    // The last update rule seen before the scan ends is kept and handled after the
                    // loop, even when a later rule stops the scan.
                    updateApkInfo = optJSONObject;
                    break;
                default:
                    break;
            }
        }
        // True comes back only when an update rule with guide type 1 exists and the unknown-source
        // guide returns true; successful market or permission installs still return false.
        if (updateApkInfo != null) {
            int guideType = updateApkInfo.optInt(StringDecoder.decode(""));
            if (guideType == 1) {
                return InstallPermissionHelper.handleUnknownSourceGuide(
                        DownloaderRegistry.getAppContext(), null, updateApkInfo, downloadId, new DownloadJsonInfo());
            }
        }
        return false;
    }

    /**
     * Statuses 0 and 1 count as started; 1 is also secondary below.
     */
    public static boolean isStartedStatus(int status) {
        return status == 0 || status == 1;
    }

    public static boolean isSecondaryStatus(int status) {
        return status == 2 || status == 1;
    }

    /**
     * Reads one field of the download's extra JSON; null for a null info, an empty extra,
     * malformed JSON or a missing key.
     */
    public static String getExtraString(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        try {
            String tempSettingString = downloadInfo.getExtra();
            if (!TextUtils.isEmpty(tempSettingString)) {
                JSONObject extraJson = new JSONObject(tempSettingString);
                return extraJson.optString(StringDecoder.decode(""), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * All three must hold: flagged as an ad, an AdDownloadModel instance, and model type 1; the
     * model must not be null.
     */
    public static boolean isAdModel(DownloadModel model) {
        return model.isAd() && model instanceof AdDownloadModel && model.getModelType() == 1;
    }

    // By the ad info's download id: an ad download is one whose cached ad info has the ad model type, as above.
    public static boolean isAdModel(int downloadId) {
        AdDownloadInfo info = DownloadCache.getInstance().findAdModelById(downloadId);
        return info != null && info.modelType == 1;
    }

    /**
     * Needs only the ad flag and a non-null listener; the model must not be null.
     */
    public static boolean isAdClickable(DownloadModel model, IDownloadButtonClickListener clickListener) {
        return model.isAd() && clickListener != null;
    }

    /**
     * Null-safe; model type 2 marks an app model.
     */
    public static boolean isAppModel(DownloadModel osdDownloadModel) {
        return osdDownloadModel != null && osdDownloadModel.getModelType() == 2;
    }

    /**
     * Returns one field of the log-extra JSON: null when log extra is empty or malformed, an empty
     * string when the key is absent, as optString does.
     */
    public static String getLogExtraValue(DownloadModel downloadModel) {
        try {
            if (!TextUtils.isEmpty(downloadModel.getLogExtra())) {
                JSONObject jsonObject = new JSONObject(downloadModel.getLogExtra());
                return jsonObject.optString(StringDecoder.decode(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same parsing as getLogExtraValue, for its own key.
     */
    public static String getLogExtraString(DownloadModel downloadModel) {
        try {
            if (!TextUtils.isEmpty(downloadModel.getLogExtra())) {
                JSONObject jsonObject = new JSONObject(downloadModel.getLogExtra());
                return jsonObject.optString(StringDecoder.decode(""));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
