/*
 * Shows a progress dialog for any download with known size, with text that depends on whether
 * adjusted progress passes a configured threshold. handle checks the per-ad switch and the
 * DownloadInfo, then works out an adjusted percent, whole megabytes and an adjusted byte count. It
 * then picks one of two texts: current and remaining sizes, or the current size alone. Like
 * FullSizePromptHandler, it keeps the pending PromptListener and an optional CancelListener in
 * static fields, and only confirm calls the callback. Once the data checks pass it always returns
 * true, and it is the last handler in the chain's list.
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
import com.ss.android.downloadlib.addownload.install.CancelListener;
import com.ss.android.downloadlib.addownload.install.PromptListener;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.downloadlib.analytics.SettingsHelper;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgressPromptHandler implements DownloadHandler {
    /**
     * One shared pending listener; each handle call that gets past the checks replaces it.
     */
    public static PromptListener promptListener;
    public static CancelListener cancelListener;

    /**
     * Threshold in percent, default 50, compared strictly.
     */
    private int getPercentThreshold(int modelType) {
        return DownloadSettings.getInstance(modelType).getInt(StringDecoder.decode(""), 50);
    }

    public static PromptListener getPromptListener() {
        return promptListener;
    }

    public static PromptListener setPromptListener(PromptListener listener) {
        promptListener = listener;
        return promptListener;
    }

    /**
     * Prompts only when the settings flag equals 1 (default 0) and the ad enables the new
     * activity.
     */
    private boolean isPromptAllowed(DownloadAdBase downloadAdBase) {
        return SettingsHelper.getIntSetting(downloadAdBase).getInt(StringDecoder.decode(""), 0) == 1 && downloadAdBase.isEnableNewActivity();
    }

    @Override // com.ss.android.downloadlib.addownload.chain.DownloadHandler
    public boolean handle(final AdDownloadInfo adDownloadInfo, int clickPosition, final DownloadCallback callback, final CancelListener listener) {
        if (adDownloadInfo == null) {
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
        // Zero current bytes passes this check, so a task at 0 percent still gets a dialog.
        if (curBytes < 0 || totalBytes <= 0) {
            return false;
        }
        // Raw ratio before adjustment: 100 times 40 MB over 100 MB gives 40.
        int fakePercent = (int) ((100 * curBytes) / totalBytes);
        final int percent = DownloadProgressCalculator.adjustProgress(downloadInfo.getId(), fakePercent);
        // Truncated raw megabytes, used for both numeric fields of the event.
        final int sizeMB = (int) (curBytes / 1048576);
        // Above the threshold, the text also mentions what remains. With the default of 50, an
        // adjusted 51 picks the two-size text and 50 picks the single-size one.
        final boolean isRemain = percent > getPercentThreshold(adDownloadInfo.getModelType());
        promptListener = new PromptListener() {
            @Override // com.ss.android.downloadlib.addownload.install.PromptListener
            public void onCancel() {
                ProgressPromptHandler.setPromptListener(null);
                ProgressPromptHandler.this.sendEvent(percent, sizeMB, sizeMB, adDownloadInfo, StringDecoder.decode(""), StringDecoder.decode(""));
            }

            @Override // com.ss.android.downloadlib.addownload.install.PromptListener
            public void onConfirm() {
                ProgressPromptHandler.setPromptListener(null);
                ProgressPromptHandler.this.sendEvent(percent, sizeMB, sizeMB, adDownloadInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                callback.onHandled(adDownloadInfo);
            }
        };
        // The current size shown comes from adjustBytes, while the remaining size below uses raw
        // curBytes, so the two shown figures need not add up to the total.
        String takeCurSizeStr = AppInstallUtils.formatSize(DownloadProgressCalculator.adjustBytes(downloadInfo.getId(), curBytes, totalBytes));
        String content;
        if (isRemain) {
            String remainSizeStr = AppInstallUtils.formatSize(totalBytes - curBytes);
            content = String.format(StringDecoder.decode(""), takeCurSizeStr, remainSizeStr);
        } else {
            content = String.format(StringDecoder.decode(""), takeCurSizeStr);
        }
        // Without a caller listener, the static cancel listener keeps any older value.
        if (listener != null) {
            setCancelListener(new CancelListener() {
                @Override // com.ss.android.downloadlib.addownload.install.CancelListener
                public void onCancel() {
                    ProgressPromptHandler.setPromptListener(null);
                    ProgressPromptHandler.this.sendEvent(percent, sizeMB, sizeMB, adDownloadInfo, StringDecoder.decode(""), StringDecoder.decode(""));
                    listener.onCancel();
                }
            });
        }
        // Launches the dialog and claims the click; from here the callback is called only from
        // onConfirm.
        TTDelegateActivity.startSecondaryDialogExtra(adDownloadInfo, content, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        return true;
    }

    /**
     * The payload holds the two tags, the percent and the two megabyte counts. A JSONException is
     * printed and the event is still sent.
     */
    private void sendEvent(int percent, int totalProgress, int downloadProgress, AdDownloadInfo adDownloadInfo, String panelTag, String buttonTag) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.putOpt(StringDecoder.decode(""), panelTag);
            jSONObject.putOpt(StringDecoder.decode(""), buttonTag);
            jSONObject.putOpt(StringDecoder.decode(""), Integer.valueOf(percent));
            jSONObject.putOpt(StringDecoder.decode(""), Integer.valueOf(totalProgress));
            jSONObject.putOpt(StringDecoder.decode(""), Integer.valueOf(downloadProgress));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), jSONObject, adDownloadInfo);
    }

    public static void setCancelListener(CancelListener listener) {
        cancelListener = listener;
    }

    public static CancelListener getCancelListener() {
        return cancelListener;
    }
}
