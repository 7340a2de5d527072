/*
 * Asks the user to confirm continuing a partly downloaded task whose total size is within a
 * configured limit, showing the remaining size. It returns false when the ad is already marked
 * canceled, the per-ad switch is off, the DownloadInfo is missing, or the sizes fail the checks.
 * After launching the dialog it marks the ad canceled, so the next call for that ad returns false
 * early. The static listener logs the user's choice and, on confirm only, lets the click continue
 * through the callback.
 */
package com.ss.android.downloadlib.addownload.chain;

import app.ads.core.StringDecoder;

import android.text.TextUtils;

import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadProgressCalculator;
import com.ss.android.downloadlib.addownload.install.PromptListener;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class TotalSizePromptInterceptor implements DownloadInterceptor {
    /**
     * Shared pending listener for the dialog, overwritten on each successful intercept.
     */
    public static PromptListener promptListener;

    /**
     * Megabyte setting, default 100, turned into bytes in int arithmetic; settings up to 2047 fit.
     */
    private int getMaxSizeBytes(int modelType) {
        return DownloadSettings.getInstance(modelType).getInt(StringDecoder.decode(""), 100) * 1024 * 1024;
    }

    public static PromptListener getPromptListener() {
        return promptListener;
    }

    /**
     * Returns its argument so it can be used in a chained expression.
     */
    public static PromptListener setPromptListener(PromptListener listener) {
        promptListener = listener;
        return promptListener;
    }

    /**
     * The flag must be 1 (default 0) and the ad must enable the new activity.
     */
    private boolean isPromptAllowed(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1 && downloadAdBase.isEnableNewActivity();
    }

    @Override // com.ss.android.downloadlib.addownload.chain.DownloadInterceptor
    public boolean intercept(final AdDownloadInfo adDownloadInfo, int clickPosition, final DownloadCallback callback) {
        if (adDownloadInfo == null) {
            return false;
        }
        if (adDownloadInfo.isCanceled()) {
            return false;
        }
        if (!isPromptAllowed(adDownloadInfo)) {
            return false;
        }
        DownloadInfo downloadInfo = TextUtils.isEmpty(adDownloadInfo.getTaskKey2()) ? DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(adDownloadInfo.getTaskKey2(), null, true);
        if (downloadInfo == null) {
            return false;
        }
        // Adjusted current bytes drive both the check below and the remaining-size text.
        long takeCurBytes = DownloadProgressCalculator.adjustBytes(downloadInfo.getId(), downloadInfo.getCurBytes(), downloadInfo.getTotalBytes());
        long totalBytes = downloadInfo.getTotalBytes();
        // Zero adjusted bytes also returns false here, unlike FullSizePromptHandler. So does a
        // total above the limit, such as 150 MB against the default 100 MB.
        if (takeCurBytes <= 0 || totalBytes <= 0 || totalBytes > getMaxSizeBytes(adDownloadInfo.getModelType())) {
            return false;
        }
        promptListener = new PromptListener() {
            @Override // com.ss.android.downloadlib.addownload.install.PromptListener
            public void onCancel() {
                // Clears the static slot first, then logs. Cancel never calls the callback, so the
                // click stops here.
                TotalSizePromptInterceptor.setPromptListener(null);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jSONObject, adDownloadInfo);
            }

            @Override // com.ss.android.downloadlib.addownload.install.PromptListener
            public void onConfirm() {
                TotalSizePromptInterceptor.setPromptListener(null);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jSONObject, adDownloadInfo);
                callback.onHandled(adDownloadInfo);
            }
        };
        // For example, a 60 MB total with 25 MB adjusted leaves 35 MB to format.
        String remainSizeStr = AppInstallUtils.formatSize(totalBytes - takeCurBytes);
        TTDelegateActivity.startWithTexts(adDownloadInfo, String.format(StringDecoder.decode(""), remainSizeStr), StringDecoder.decode(""), StringDecoder.decode(""));
        // Set only after the dialog is launched, so the canceled check at the top returns false on
        // the next call for this ad.
        adDownloadInfo.setCanceled(true);
        return true;
    }
}
