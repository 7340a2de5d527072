/*
 * Intercepts a click when the task's adjusted progress is above a configured percentage, showing a
 * dialog with that percentage. It checks the patch-download flag, the per-ad switch and the stored
 * DownloadInfo in that order, returning false on each miss. When it shows the dialog it sets the
 * patch-download flag on the ad, so the next call for the same ad returns false early. The
 * listener stored in the static field logs the user's choice and, on confirm only, calls the
 * callback.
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
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class PercentPromptInterceptor implements DownloadInterceptor {
    /**
     * One shared slot read by the dialog side; each successful intercept overwrites it.
     */
    public static PromptListener promptListener;

    /**
     * Percentage threshold with a default of 50. The comparison below is strict, so exactly 50
     * does not prompt.
     */
    private int getPercentThreshold(int modelType) {
        return DownloadSettings.getInstance(modelType).getInt(StringDecoder.decode(""), 50);
    }

    public static PromptListener getPromptListener() {
        return promptListener;
    }

    /**
     * Returns its argument, so assigning and using it can be combined.
     */
    public static PromptListener setPromptListener(PromptListener listener) {
        promptListener = listener;
        return promptListener;
    }

    /**
     * Needs a settings flag of 1 (default 0) and the ad's new-activity option.
     */
    private boolean isPromptAllowed(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1 && downloadAdBase.isEnableNewActivity();
    }

    @Override // com.ss.android.downloadlib.addownload.chain.DownloadInterceptor
    public boolean intercept(final AdDownloadInfo adDownloadInfo, int clickPosition, final DownloadCallback callback) {
        if (adDownloadInfo == null) {
            return false;
        }
        if (adDownloadInfo.isEnablePatchDownload()) {
            return false;
        }
        if (!isPromptAllowed(adDownloadInfo)) {
            return false;
        }
        DownloadInfo downloadInfo = TextUtils.isEmpty(adDownloadInfo.getTaskKey2()) ? DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(adDownloadInfo.getDownloadUrl()) : DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(adDownloadInfo.getTaskKey2(), null, true);
        if (downloadInfo == null) {
            return false;
        }
        long curBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();
        // Zero current bytes also returns false here, so a download with no bytes yet never
        // prompts.
        if (curBytes <= 0 || totalBytes <= 0) {
            return false;
        }
        // Multiplying before dividing keeps the whole percent: 30 MB of 80 MB gives 3000 / 80 =
        // 37. Long arithmetic holds 100 times curBytes.
        int percent = (int) ((100 * curBytes) / totalBytes);
        // The value that is compared and shown is the adjusted one, so it can differ from the raw
        // ratio.
        int adjustedPercent = DownloadProgressCalculator.adjustProgress(downloadInfo.getId(), percent);
        if (adjustedPercent > getPercentThreshold(adDownloadInfo.getModelType())) {
            promptListener = new PromptListener() {
                @Override // com.ss.android.downloadlib.addownload.install.PromptListener
                public void onCancel() {
                    // Cleared before logging, so a later lookup of the static slot finds nothing
                    // from this dialog.
                    PercentPromptInterceptor.setPromptListener(null);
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
                    PercentPromptInterceptor.setPromptListener(null);
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                        jSONObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jSONObject, adDownloadInfo);
                    // Only the confirm path lets the click continue; cancel ends the flow without
                    // calling the callback.
                    callback.onHandled(adDownloadInfo);
                }
            };
            TTDelegateActivity.startSecondaryDialog(adDownloadInfo, String.format(StringDecoder.decode(""), Integer.valueOf(adjustedPercent)), StringDecoder.decode(""), StringDecoder.decode(""));
            // Set after the dialog is launched; together with the check at the top, it stops a
            // second prompt for this ad object.
            adDownloadInfo.setEnablePatchDownload(true);
            return true;
        }
        return false;
    }
}
