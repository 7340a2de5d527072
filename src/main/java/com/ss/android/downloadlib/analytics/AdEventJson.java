/*
 * Fills caller-supplied JSONObject instances with ad and download telemetry: sizes and progress of
 * a download, flags and counters of the cached ad model, ROM and permission state, and the
 * versions of configured packages. Each method writes into the object it is given. putDownloadInfo
 * and putDownloadTimes both start from putDownloadBasicInfo and then look up the ad model in
 * DownloadCache. putDownloadTimes also increments and saves that model's click count, so every
 * call changes stored state as well as the JSON.
 */
package com.ss.android.downloadlib.analytics;

import app.ads.core.StringDecoder;

import androidx.annotation.NonNull;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.cache.DownloadStorage;
import com.ss.android.socialbase.appdownloader.InstallPermissionHelper;
import com.ss.android.socialbase.appdownloader.dialog.NotificationPermissionDialog;
import com.ss.android.socialbase.appdownloader.environment.DownloadRuleChecker;
import com.ss.android.socialbase.appdownloader.environment.RomDetector;
import com.ss.android.socialbase.appdownloader.environment.RomUtils;
import com.ss.android.socialbase.appdownloader.AppPackageUtils.AppInfo;
import com.ss.android.socialbase.downloader.downloader.DownloaderRegistry;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.util.DownloadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdEventJson {
    /**
     * Stores the ad id joined by AdHelper.join with a decoded suffix under one key and returns the
     * same object, so calls can be chained.
     */
    public static JSONObject putAdExtra(@NonNull JSONObject jsonObject, DownloadAdBase baseDownloadAdBase) {
        String expendAdId = AdHelper.join(baseDownloadAdBase.getId(), StringDecoder.decode(""));
        AdHelper.put(jsonObject, StringDecoder.decode(""), expendAdId);
        return jsonObject;
    }

    public static void putDownloadInfo(DownloadInfo info, JSONObject jsonObject) {
        try {
            putDownloadBasicInfo(info, jsonObject);
            AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdModelByInfo(info);
            // When no ad model is cached for this download, only the basic download fields stay in
            // the object.
            if (adDownloadInfo == null) return;
            // The finish-notify flag uses the 1-for-true, 2-for-false convention.
            if (adDownloadInfo.isEnableFinishNotify()) jsonObject.put(StringDecoder.decode(""), 1);
            else jsonObject.put(StringDecoder.decode(""), 2);
            putModelFlags(adDownloadInfo, jsonObject);
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A null object or a null model leaves the object unchanged; unlike most flags in this class,
     * the patch-apply flag is written as 1 or 0.
     */
    public static void putModelFlags(AdDownloadInfo adDownloadInfo, JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        if (adDownloadInfo == null) return;
        try {
            jsonObject.put(StringDecoder.decode(""), adDownloadInfo.isDownloadWithPatchApply() ? 1 : 0);
            jsonObject.put(StringDecoder.decode(""), adDownloadInfo.getMimeType());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // Boolean flags are reported as 1 for true and 2 for false.
    public static void putDeviceStatus(@NonNull JSONObject jsonObject) {
        try {
            // putOpt skips null values, so a ROM name, brand or display string that is null adds
            // no key instead of throwing.
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.getRomName());
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.getRomBrand());
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.getRomDisplay());
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.isInstallAllowed(AdGlobals.getContext()) ? 1 : 2);
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.checkMiui() ? 1 : 2);
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.getRomVersion());
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.isAdbInstallAllowed(AdGlobals.getContext()) ? 1 : 2);
            jsonObject.putOpt(StringDecoder.decode(""), RomUtils.isMiuiInstallAllowed() ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a package list from the settings of this download id and writes an entry for each
     * package that DownloadRuleChecker resolves. An exception inside the loop stops the remaining
     * packages, but the unknown-sources flag below sits in its own try block, so it is still
     * attempted when the list is missing or the loop fails.
     */
    public static void putInstalledApps(JSONObject jsonObject, int downloadID) {
        if (jsonObject == null) return;
        JSONArray appBundleList = DownloadSettings.getInstance(downloadID).getJsonArray(StringDecoder.decode(""));
        if (appBundleList != null) {
            try {
                for (int i = 0; i < appBundleList.length(); i++) {
                    String packageName = appBundleList.getString(i);
                    AppInfo appInfo = DownloadRuleChecker.getRule(packageName);
                    if (appInfo != null) {
                        // The key is the package name after a regex replacement, and the value is
                        // the version code, a decoded separator and the version name concatenated.
                        jsonObject.put(packageName.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")), appInfo.getVersionCode() + StringDecoder.decode("") + appInfo.getVersionName());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put(StringDecoder.decode(""), InstallPermissionHelper.canInstallUnknownApps(DownloaderRegistry.getAppContext()) ? 1 : 2);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Writes the installed version code and version name for the package string that
     * RomDetector.getRomDisplay returns. Each key is that same string after a regex replacement,
     * plus its own decoded suffix.
     */
    public static JSONObject putPackageStatus(@NonNull JSONObject jsonObject, DownloadAdBase model) {
        AdHelper.put(jsonObject, RomDetector.getRomDisplay().replaceAll(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode(""), AdHelper.getInstalledVersionCode(AdGlobals.getContext(), RomDetector.getRomDisplay()));
        AdHelper.put(jsonObject, RomDetector.getRomDisplay().replaceAll(StringDecoder.decode(""), StringDecoder.decode("")) + StringDecoder.decode(""), AdHelper.getInstalledVersionName(AdGlobals.getContext(), RomDetector.getRomDisplay()));
        return jsonObject;
    }

    public static void putDownloadTimes(DownloadInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        // Unlike putDownloadInfo, this returns before writing anything, even basic info, when no
        // ad model is cached.
        AdDownloadInfo model = DownloadCache.getInstance().findAdModelByInfo(info);
        if (model == null)
            return;

        try {
            putDownloadBasicInfo(info, jsonObject);
            // Milliseconds elapsed since the model's first install time.
            jsonObject.putOpt(StringDecoder.decode(""), System.currentTimeMillis() - model.getFirstInstallTime());
            jsonObject.putOpt(StringDecoder.decode(""), model.getLastUpdateTime());
            jsonObject.putOpt(StringDecoder.decode(""), info.getCurBytes());
            jsonObject.putOpt(StringDecoder.decode(""), info.getTotalBytes());
            // The click count is incremented and saved before the new value is reported, so
            // calling this twice for one download counts two clicks.
            model.incrementClickCount();
            DownloadStorage.getInstance().saveAdModel(model);
            jsonObject.put(StringDecoder.decode(""), model.getClickCount());
            long totalBytes = info.getTotalBytes();
            long curBytes = info.getCurBytes();
            double progress;
            // Progress is curBytes divided by totalBytes, e.g. 512 of 2048 gives 0.25. A negative
            // current size or a non-positive total gives 0, which avoids division by zero.
            if (curBytes < 0) {
                progress = 0;
            } else if (totalBytes <= 0) {
                progress = 0;
            } else {
                progress = (double) curBytes / (double) totalBytes;
            }
            jsonObject.put(StringDecoder.decode(""), progress);
            jsonObject.put(StringDecoder.decode(""), info.getRealStatus());
            long currentTime = System.currentTimeMillis();
            long createTime = model.getCreateTime();
            // Ages in milliseconds are written only for timestamps greater than zero, so unset
            // times add no key.
            if (createTime > 0) {
                jsonObject.put(StringDecoder.decode(""), currentTime - createTime);
            }
            long updateTime = model.getUpdateTime();
            if (updateTime > 0) {
                jsonObject.put(StringDecoder.decode(""), currentTime - updateTime);
            }
            jsonObject.putOpt(StringDecoder.decode(""), model.getDownloadCount());
            jsonObject.putOpt(StringDecoder.decode(""), model.getEventTag());
            jsonObject.put(StringDecoder.decode(""), model.getRetryCount());
            jsonObject.put(StringDecoder.decode(""), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            jsonObject.put(StringDecoder.decode(""), info.getFirstSpeedTime());
            jsonObject.put(StringDecoder.decode(""), info.getAllConnectTime());
            jsonObject.put(StringDecoder.decode(""), info.getDownloadPrepareTime());
            // Total time sums the real download, connect and prepare times, e.g. 4000 + 300 + 200
            // = 4500.
            jsonObject.put(StringDecoder.decode(""), info.getRealDownloadTime() + info.getAllConnectTime() + info.getDownloadPrepareTime());
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }
    }

    /**
     * A null info skips the download and ad-model fields, but the notification, network and Wi-Fi
     * flags are still written with 1 for true and 2 for false. Here the ad model is found by
     * download id, not by the info object.
     */
    public static void putDownloadBasicInfo(DownloadInfo info, JSONObject jsonObject) {
        try {
            if (info != null) {
                jsonObject.putOpt(StringDecoder.decode(""), info.getTotalBytes());
                jsonObject.putOpt(StringDecoder.decode(""), info.getCurBytes());
                jsonObject.putOpt(StringDecoder.decode(""), info.getChunkCount());
                jsonObject.putOpt(StringDecoder.decode(""), info.getTitle());
                jsonObject.putOpt(StringDecoder.decode(""), info.getNetworkQuality());
                jsonObject.putOpt(StringDecoder.decode(""), info.getSavePath());
                jsonObject.putOpt(StringDecoder.decode(""), info.getName());
                jsonObject.putOpt(StringDecoder.decode(""), info.getRealStatus());
                AdDownloadInfo adDownloadInfo = DownloadCache.getInstance().findAdModelById(info.getId());
                if (adDownloadInfo != null) {
                    jsonObject.putOpt(StringDecoder.decode(""), adDownloadInfo.getFirstInstallTime());
                    jsonObject.putOpt(StringDecoder.decode(""), adDownloadInfo.getLastUpdateTime());

                }
            }

            jsonObject.putOpt(StringDecoder.decode(""), NotificationPermissionDialog.areNotificationsEnabled2() ? 1 : 2);
            jsonObject.putOpt(StringDecoder.decode(""), DownloadUtils.isNetworkConnected(AdGlobals.getContext()) ? 1 : 2);
            jsonObject.putOpt(StringDecoder.decode(""), DownloadUtils.isWifiConnected(AdGlobals.getContext()) ? 1 : 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
