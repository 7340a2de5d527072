/*
 * Runs an invisible activity that other code starts from a non-activity context to show a download
 * dialog, ask for permissions, open a link or run a stored callback. Each static launcher builds
 * an explicit intent with FLAG_ACTIVITY_NEW_TASK, an integer type code and its arguments as
 * extras. It starts the intent only when AdGlobals has a context. onCreate and onNewIntent store
 * that intent, bind the activity to AdGlobals and call handlePendingIntent, which dispatches on
 * the code and then clears the field. Dialog paths set dialogShown and pendingAd, which onStop
 * reads to finish once that ad's download is complete.
 */
package com.ss.android.downloadlib.activity;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ss.android.download.api.config.PermissionCallback;
import com.ss.android.download.api.model.AlertDialogModel;
import com.ss.android.downloadad.api.info.AdDownloadInfo;
import com.ss.android.downloadad.api.info.DownloadAdBase;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.DownloadInterceptorRegistry;
import com.ss.android.downloadlib.addownload.DownloadProgressCalculator;
import com.ss.android.downloadlib.addownload.chain.FullSizePromptHandler;
import com.ss.android.downloadlib.addownload.chain.PercentPromptInterceptor;
import com.ss.android.downloadlib.addownload.chain.ProgressPromptHandler;
import com.ss.android.downloadlib.addownload.chain.TotalSizePromptInterceptor;
import com.ss.android.downloadlib.addownload.cache.DownloadCache;
import com.ss.android.downloadlib.addownload.compliance.AppInfoDialog;
import com.ss.android.downloadlib.addownload.install.DownloadPromptDialog;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.g.h;
import com.ss.android.downloadlib.analytics.PermissionUtils;
import com.ss.android.downloadlib.event.AdEventLogger;
import com.ss.android.downloadlib.monitor.DownloadLogger;
import com.ss.android.downloadlib.DownloadSdk;
import com.ss.android.downloadlib.guide.install.InstallGuideCallback;
import com.ss.android.downloadlib.start.DownloadEventHandler;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class TTDelegateActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Intent waiting to be dispatched; handlePendingIntent reads its type code and then sets the
     * field back to null, so each delivered intent is handled once.
     */
    public Intent intent = null;
    /**
     * Shared across instances: startWithCallback overwrites it on every call, so only the latest
     * callback runs when a type 9 intent is handled, and the field is not cleared afterwards.
     */
    public static InstallGuideCallback installCallback;

    /**
     * Set once showDownloadDialog or showExtraDialog has shown a prompt; together with pendingAd
     * it makes onStop check download progress.
     */
    public boolean dialogShown;
    /**
     * Ad model whose download onStop looks up; may be null when the cache had no model for the id,
     * in which case onStop does nothing.
     */
    public AdDownloadInfo pendingAd;

    /**
     * Type 10 leads to showComplianceDialog, which shows AppInfoDialog for the given download id.
     */
    public static void startComplianceDialog(long downloadId) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 10);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        // The intent is built before this check; when there is no context nothing is started and
        // the call has no effect.
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Shows the download prompt whose buttons go to the interceptor registered in
     * DownloadInterceptorRegistry. Without an interceptor the activity finishes at once. A
     * non-empty reportTag adds an extra button tied to the registry's callback and switches which
     * logging call is used.
     */
    private void showDownloadDialog(final long downloadId, final String reportTag) {
        if (DownloadInterceptorRegistry.getInterceptor() == null) {
            AppInstallUtils.finishActivity(this);
            return;
        }
        // The cached model may be missing; the dialog is still shown, but no event is logged and
        // pendingAd becomes null.
        final AdDownloadInfo info = DownloadCache.getInstance().getAdModel(downloadId);
        if (info != null) {
            DownloadInfo downloadInfo = Downloader.getInstance(AdGlobals.getContext()).getDownloadInfo(info.getModelType());
            JSONObject extra = new JSONObject();
            try {
                // Milliseconds since the ad's first install time; for example, a stored time of
                // 1,000 and a clock of 61,000 give 60,000.
                long installed = System.currentTimeMillis() - info.getFirstInstallTime();
                extra.putOpt(StringDecoder.decode(""), installed);
                extra.putOpt(StringDecoder.decode(""), info.getLastUpdateTime());
                // If total bytes is zero, the division below throws ArithmeticException and the
                // catch prints it. The keys after it are then left out, while the event is still
                // sent.
                if (downloadInfo != null) {
                    extra.putOpt(StringDecoder.decode(""), downloadInfo.getCurBytes());
                    extra.putOpt(StringDecoder.decode(""), downloadInfo.getCurBytes() / downloadInfo.getTotalBytes());
                    extra.putOpt(StringDecoder.decode(""), downloadInfo.getTotalBytes());
                    // Byte counts become whole mebibytes by integer division: 52,428,800 bytes
                    // gives 50, and anything under 1,048,576 gives 0.
                    extra.putOpt(StringDecoder.decode(""), (int) (downloadInfo.getCurBytes() / (1024 * 1024)));
                    extra.putOpt(StringDecoder.decode(""), (int) (downloadInfo.getTotalBytes() / (1024 * 1024)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(reportTag)) {
                AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extra, info);
            } else {
                AdEventLogger.getInstance().sendAdEventWithDetails(StringDecoder.decode(""), extra, info);
            }
        }
        // Not cancelable, so the dialog closes only through its buttons, whose handling is up to
        // the registered listener.
        DownloadPromptDialog.Builder dialogBuilder = new DownloadPromptDialog.Builder(this).setCancelable(false)
                .setListener(DownloadInterceptorRegistry.getInterceptor());
        if (!TextUtils.isEmpty(reportTag)) {
            dialogBuilder.setExtraText(reportTag).setExtraListener(DownloadInterceptorRegistry.getCallback());
        }
        dialogBuilder.build().show();
        // These two fields let onStop finish the activity once the download this prompt is about
        // has completed.
        dialogShown = true;
        pendingAd = info;
    }

    /**
     * Type 4 leads to showInstallDialog, which looks the ad up by the id stored here.
     */
    public static void startInstallPrompt(DownloadAdBase downloadUrl) {
        Intent intent = createIntent(downloadUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 4);
        intent.putExtra(StringDecoder.decode(""), downloadUrl.getId());
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Shared launcher; the wrappers below use it for types 5, 7, 8, 19, 20 and 21. Empty or null
     * texts are not put into the intent, so the reading side gets null for them. The ad id is
     * always added.
     */
    public static void startWithParams(@NonNull DownloadAdBase downloadAdBase, int type, String title, String mainText, String finishDetail, String wordSpeed) {
        Intent intent = createIntent(downloadAdBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), type);
        if (!TextUtils.isEmpty(mainText)) {
            intent.putExtra(StringDecoder.decode(""), mainText);
        }
        if (!TextUtils.isEmpty(finishDetail)) {
            intent.putExtra(StringDecoder.decode(""), finishDetail);
        }
        if (!TextUtils.isEmpty(wordSpeed)) {
            intent.putExtra(StringDecoder.decode(""), wordSpeed);
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(StringDecoder.decode(""), title);
        }
        intent.putExtra(StringDecoder.decode(""), downloadAdBase.getId());
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * The callback is kept in the static installCallback rather than in the intent, and the type 9
     * branch runs it. No ad id is put in this intent, and createIntent does not read the ad.
     */
    public static void startWithCallback(DownloadAdBase downloadAdBase, InstallGuideCallback callback) {
        Intent intent = createIntent(downloadAdBase);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 9);
        installCallback = callback;
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    public static void startWithMessage(@NonNull DownloadAdBase downloadAdBase, String message) {
        // Type 19 goes to showDownloadDialog, which also reads a string extra as its reportTag;
        // the message travels in startWithParams's last text slot.
        startWithParams(downloadAdBase, 19, "", "", "", message);
    }

    public static void startWithTexts(@NonNull DownloadAdBase downloadAdBase, String title, String mainText, String wordSpeed) {
        // Type 8 is shown by showExtraDialog with the TotalSizePromptInterceptor listener. The
        // third text is passed in the position startWithParams names finishDetail.
        startWithParams(downloadAdBase, 8, title, mainText, wordSpeed, "");
    }

    public static void startWithFourTexts(@NonNull DownloadAdBase downloadUrl, String title, String mainText, String wordSpeed, String fiveSec) {
        // Type 21 is shown by showExtraDialog only when FullSizePromptHandler has both a prompt
        // and a cancel listener.
        startWithParams(downloadUrl, 21, title, mainText, wordSpeed, fiveSec);
    }

    /**
     * Starts an activity for the URL. The finally block finishes this activity whether
     * startActivity succeeds or throws, so nothing stays behind; empty input finishes at once.
     */
    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            AppInstallUtils.finishActivity(this);
        } else {
            try {
                Uri url2 = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(url2);
                intent.putExtra(StringDecoder.decode(""), url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A settings flag decides whether CLEAR_TOP is added as well.
                if (DownloadSettings.getDefault().getBoolean(StringDecoder.decode(""))) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                intent.putExtra(StringDecoder.decode(""), true);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                AppInstallUtils.finishActivity(this);
            }
        }
    }

    /**
     * Type 15: handlePendingIntent hands the model string and id to h and then finishes.
     */
    public static void startNotifyDialog(String model, long downloadId) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 15);
        intent.putExtra(StringDecoder.decode(""), model);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 13: the url, id and text are read back and passed to h.
     */
    public static void startLinkDialog(String url, long downloadId, String text) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 13);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        intent.putExtra(StringDecoder.decode(""), text);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 12: same as the link launcher plus the JSON, which travels as its string form.
     */
    public static void startWithJsonExtra(String url, long downloadId, String text, @NonNull JSONObject json) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 12);
        intent.putExtra(StringDecoder.decode(""), url);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        intent.putExtra(StringDecoder.decode(""), text);
        intent.putExtra(StringDecoder.decode(""), json.toString());
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    public static void startOpenUrl(String url, DownloadAdBase downloadUrl) {
        // Type 2 leads to openUrl with the url read back from the extras.
        Intent intent = createIntent(downloadUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 2);
        intent.putExtra(StringDecoder.decode(""), url);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * Type 1: requestPermissions reads back the reason string and permission array, and finishes
     * without asking when either is empty.
     */
    public static void startPermissionRequest(String reason, String[] permission) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 1);
        intent.putExtra(StringDecoder.decode(""), reason);
        intent.putExtra(StringDecoder.decode(""), permission);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    // The delegate activity itself stays invisible; only its dialogs are shown.
    private void hideWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0f;
        window.setAttributes(params);
    }

    /**
     * Shows a two-button alert for a cached ad. Without a cached model it logs and finishes,
     * because the dialog uses the app name and the package's icon.
     */
    private void showInstallDialog(long downloadId) {
        AdDownloadInfo info = DownloadCache.getInstance().getAdModel(downloadId);
        if (info == null) {
            DownloadLogger.getInstance().log(StringDecoder.decode(""));
            AppInstallUtils.finishActivity(this);
            return;
        }
        // When the app name is empty, a fallback string is formatted into the message instead.
        AdGlobals.getDialogFactory().showAlertDialog(new AlertDialogModel.Builder(this)
                .setTitle(StringDecoder.decode(""))
                .setMessage(String.format(StringDecoder.decode(""), TextUtils.isEmpty(info.getAppName()) ? StringDecoder.decode("") : info.getAppName()))
                .setPositiveText(StringDecoder.decode(""))
                .setNegativeText(StringDecoder.decode(""))
                .setCancelable(false)
                .setIcon(AdHelper.getAppIcon(this, info.getPackageName()))
                .setListener(new AlertDialogModel.DialogListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        // The positive button passes the ad to DownloadEventHandler before
                        // dismissing, then the activity finishes.
                        DownloadEventHandler.handleDownloadClick(info);
                        // The dismiss is skipped once the activity is finishing; finishActivity
                        // runs in both cases.
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        AppInstallUtils.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        // Only the negative button logs an event; a cancel just finishes.
                        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), info);
                        if (TTDelegateActivity.this != null && !TTDelegateActivity.this.isFinishing()) {
                            dialog.dismiss();
                        }
                        AppInstallUtils.finishActivity(TTDelegateActivity.this);
                    }

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        AppInstallUtils.finishActivity(TTDelegateActivity.this);
                    }
                })
                .setType(2)
                .build());
        // This show event is sent after the dialog model is handed to the dialog factory.
        AdEventLogger.getInstance().sendAdEventDefault(StringDecoder.decode(""), info);
    }

    /**
     * Type 5: plain download prompt without a reportTag, so no extra button.
     */
    public static void startDownloadDialog(@NonNull DownloadAdBase downloadUrl) {
        startWithParams(downloadUrl, 5, "", "", "", "");
    }

    public static void startSecondaryDialog(@NonNull DownloadAdBase downloadAdBase, String title, String mainText, String finishDetail) {
        // Type 7 is answered by PercentPromptInterceptor's listener in showExtraDialog.
        startWithParams(downloadAdBase, 7, title, mainText, finishDetail, "");
    }

    public static void startSecondaryDialogExtra(@NonNull DownloadAdBase downloadAdBase, String title, String mainText, String finishDetail, String wordSpeed) {
        // Type 20 needs both ProgressPromptHandler listeners; wordSpeed becomes the extra button's
        // text.
        startWithParams(downloadAdBase, 20, title, mainText, finishDetail, wordSpeed);
    }

    /**
     * Works like openUrl, but the intent comes from AdHelper.createOpenIntent. A null result
     * finishes at once, and the finally block finishes after any launch attempt.
     */
    private void openDeepLink(String url) {
        Intent intent = AdHelper.createOpenIntent(this, url);
        if (intent == null) {
            AppInstallUtils.finishActivity(this);
            return;
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(""), true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppInstallUtils.finishActivity(this);
        }
    }

    public static void startFileDialog(String filePath, long downloadId, String reportTag) {
        Intent intent = new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 14);
        intent.putExtra(StringDecoder.decode(""), filePath);
        intent.putExtra(StringDecoder.decode(""), downloadId);
        intent.putExtra(StringDecoder.decode(""), reportTag);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    public static void startOpenUrlFromAd(String url, DownloadAdBase downloadUrl) {
        Intent intent = createIntent(downloadUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), 11);
        intent.putExtra(StringDecoder.decode(""), url);
        if (AdGlobals.getContext() != null) {
            AdGlobals.getContext().startActivity(intent);
        }
    }

    /**
     * permission holds the string given as startPermissionRequest's reason and is the key reported
     * to PermissionUtils; permissions is the array actually requested.
     */
    private void requestPermissions(final String permission, String[] permissions) {
        if (TextUtils.isEmpty(permission) || permissions == null || permissions.length <= 0) {
            AppInstallUtils.finishActivity(this);
            return;
        }
        PermissionCallback listener = new PermissionCallback() {
            // Only a weak reference is held, so a pending request does not keep the activity
            // alive; if it was collected, finishActivity receives null.
            WeakReference<Activity> activity = new WeakReference<>(TTDelegateActivity.this);

            @Override
            public void onGranted() {
                PermissionUtils.notifyGranted(permission);
                AppInstallUtils.finishActivity(activity.get());
            }

            @Override
            public void onDenied(String s) {
                PermissionUtils.notifyDenied(permission, s);
                AppInstallUtils.finishActivity(activity.get());
            }
        };

        // Runtime permissions exist only from API 23; older versions count as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                // The handler gets the results through onRequestPermissionsResult below, which
                // forwards them to it.
                AdGlobals.getPermissionHandler().requestPermissions(this, permissions, listener);
                return;
            } catch (Exception e) {
                // The exception is reported, and control then falls through to onGranted, so a
                // failed request is treated as granted.
                AdGlobals.getExceptionMonitor().reportException(e, StringDecoder.decode(""));
            }

        }
        listener.onGranted();
    }

    public static Intent createIntent(@NonNull DownloadAdBase downloadAdBase) {
        // The ad argument is not read; every caller gets the same explicit intent for this class.
        return new Intent(AdGlobals.getContext(), TTDelegateActivity.class);
    }

    /**
     * Shows one of four progress prompts chosen by the type code and logs it with the download's
     * progress.
     */
    private void showExtraDialog() {
        final long downloadId = intent.getLongExtra(StringDecoder.decode(""), 0);
        String title = intent.getStringExtra(StringDecoder.decode(""));
        String mainText = intent.getStringExtra(StringDecoder.decode(""));
        String finishDetail = intent.getStringExtra(StringDecoder.decode(""));
        String wordSpeed = intent.getStringExtra(StringDecoder.decode(""));
        int type = intent.getIntExtra(StringDecoder.decode(""), 0);

        // curBytes holds a percentage, not bytes; -1 marks that no progress was found.
        int curBytes = -1, curBytesM = 0, totalBytesM = 0;
        AdDownloadInfo info = DownloadCache.getInstance().getAdModel(downloadId);
        if (info != null) {
            DownloadInfo downloadInfo = null;
            // Looks the download up by taskKey2 when it is set, otherwise by its URL.
            if (!TextUtils.isEmpty(info.getTaskKey2())) {
                downloadInfo = DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(info.getTaskKey2(), null, true);
            } else {
                downloadInfo = DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(info.getDownloadUrl());
            }
            if (downloadInfo != null) {
                long curBytesL = downloadInfo.getCurBytes();
                long totalBytes = downloadInfo.getTotalBytes();
                // Both counts must be positive, which also keeps the percentage division from
                // dividing by zero.
                if (curBytesL > 0 && totalBytes > 0) {
                    curBytesM = (int) (curBytesL / (1024 * 1024));
                    totalBytesM = (int) (totalBytes / (1024 * 1024));
                    // Multiplying by 100 before dividing keeps integer precision: 31,457,280 of
                    // 125,829,120 bytes gives 25, with 30 and 120 as the mebibyte values.
                    // DownloadProgressCalculator then adjusts the percentage for this download id.
                    curBytes = (int) (curBytesL * 100 / totalBytes);
                    curBytes = DownloadProgressCalculator.adjustProgress(downloadInfo.getId(), curBytes);
                }
            }
        }

        DownloadPromptDialog.Builder dialogBuilder = new DownloadPromptDialog.Builder(this).setCancelable(false)
                .setTitle(title).setMessage(mainText).setSubMessage(finishDetail);
        String event = "";
        // Each branch finishes without showing anything when its listener is missing; otherwise it
        // sets event, which later marks the dialog as shown.
        if (type == 7) {
            if (PercentPromptInterceptor.getPromptListener() == null) {
                AppInstallUtils.finishActivity(this);
                return;
            }
            event = StringDecoder.decode("");
            dialogBuilder.setListener(PercentPromptInterceptor.getPromptListener());
            dialogBuilder.build().show();
        } else if (type == 8) {
            if (TotalSizePromptInterceptor.getPromptListener() == null) {
                AppInstallUtils.finishActivity(this);
                return;
            }
            event = StringDecoder.decode("");
            dialogBuilder.setListener(TotalSizePromptInterceptor.getPromptListener());
            dialogBuilder.build().show();
        } else if (type == 20) {
            // Types 20 and 21 also need a cancel listener because they add an extra button
            // labelled with wordSpeed.
            if (ProgressPromptHandler.getPromptListener() == null || ProgressPromptHandler.getCancelListener() == null) {
                AppInstallUtils.finishActivity(this);
                return;
            }
            event = StringDecoder.decode("");
            dialogBuilder.setListener(ProgressPromptHandler.getPromptListener()).setExtraText(wordSpeed)
                    .setExtraListener(ProgressPromptHandler.getCancelListener());
            dialogBuilder.build().show();
        } else if (type == 21) {
            if (FullSizePromptHandler.getPromptListener() == null || FullSizePromptHandler.getCancelListener() == null) {
                AppInstallUtils.finishActivity(this);
                return;
            }
            event = StringDecoder.decode("");
            dialogBuilder.setListener(FullSizePromptHandler.getPromptListener()).setExtraText(wordSpeed)
                    .setExtraListener(FullSizePromptHandler.getCancelListener());
            dialogBuilder.build().show();
        }

        // event stays empty for any other type, so no state is set and nothing is logged.
        if (!TextUtils.isEmpty(event)) {
            dialogShown = true;
            pendingAd = info;
            JSONObject extraObject = new JSONObject();
            try {
                extraObject.putOpt(StringDecoder.decode(""), event);
                extraObject.putOpt(StringDecoder.decode(""), StringDecoder.decode(""));
                extraObject.putOpt(StringDecoder.decode(""), curBytes);
                extraObject.putOpt(StringDecoder.decode(""), curBytesM);
                extraObject.putOpt(StringDecoder.decode(""), totalBytesM);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The event name decides which of two events is sent; a name matching neither pair
            // sends nothing.
            if (TextUtils.equals(event, StringDecoder.decode("")) || TextUtils.equals(event, StringDecoder.decode(""))) {
                AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extraObject, info);
            } else if (TextUtils.equals(event, StringDecoder.decode("")) || TextUtils.equals(event, StringDecoder.decode(""))) {
                AdEventLogger.getInstance().sendEventWithExtraAd(StringDecoder.decode(""), extraObject, info);
            }
        }
    }

    private void showComplianceDialog(long downloadId) {
        // AppInfoDialog is left to run on its own; this method does not finish the activity.
        new AppInfoDialog(this, downloadId).show();
    }

    /**
     * Public, null-guarded and clearing intent at its end, so a second call for the same delivery
     * does nothing.
     */
    public void handlePendingIntent() {
        if (intent == null) {
            return;
        }
        // A missing type reads as 0 and goes to the default branch, which finishes.
        switch (intent.getIntExtra(StringDecoder.decode(""), 0)) {
            case 1:
                requestPermissions(intent.getStringExtra(StringDecoder.decode("")), intent.getStringArrayExtra(StringDecoder.decode("")));
                break;
            case 2:
                openUrl(intent.getStringExtra(StringDecoder.decode("")));
                break;
            case 4:
                showInstallDialog(intent.getLongExtra(StringDecoder.decode(""), 0));
                break;
            case 5:
                showDownloadDialog(intent.getLongExtra(StringDecoder.decode(""), 0), "");
                break;
            case 7:
            case 8:
            case 20:
            case 21:
                showExtraDialog();
                break;
            case 9:
                // Runs the stored callback if there is one, then finishes at once without showing
                // anything.
                if (installCallback != null) {
                    installCallback.execute();
                }
                AppInstallUtils.finishActivity(this);
                break;
            case 10:
                showComplianceDialog(intent.getLongExtra(StringDecoder.decode(""), 0));
                break;
            case 11:
                openDeepLink(intent.getStringExtra(StringDecoder.decode("")));
                break;
            case 12:
                // Cases 12 to 15 pass their extras to h and finish as soon as the call returns.
                h.a(this, intent.getStringExtra(StringDecoder.decode("")), intent.getLongExtra(StringDecoder.decode(""), 0), intent.getStringExtra(StringDecoder.decode("")), intent.getStringExtra(StringDecoder.decode("")));
                AppInstallUtils.finishActivity(this);
                break;
            case 13:
                h.b(this, intent.getStringExtra(StringDecoder.decode("")), intent.getLongExtra(StringDecoder.decode(""), 0), intent.getStringExtra(StringDecoder.decode("")));
                AppInstallUtils.finishActivity(this);
                break;
            case 14:
                h.a(this, intent.getStringExtra(StringDecoder.decode("")), intent.getLongExtra(StringDecoder.decode(""), 0), intent.getStringExtra(StringDecoder.decode("")));
                AppInstallUtils.finishActivity(this);
                break;
            case 15:
                h.a(this, intent.getStringExtra(StringDecoder.decode("")), intent.getLongExtra(StringDecoder.decode(""), 0));
                AppInstallUtils.finishActivity(this);
                break;
            case 19:
                // Same dialog as type 5, plus a string extra used as reportTag.
                showDownloadDialog(intent.getLongExtra(StringDecoder.decode(""), 0), intent.getStringExtra(StringDecoder.decode("")));
                break;
            default:
                AppInstallUtils.finishActivity(this);
                break;
        }
        // Cleared even for branches that show a dialog; the dialog keeps its own listeners.
        intent = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made transparent before any dialog is attached, so only the dialog is
        // visible.
        hideWindow();
        intent = getIntent();
        // Bound before dispatch, so the activity is registered with AdGlobals while the handlers
        // run.
        AdGlobals.bindActivity(this);
        handlePendingIntent();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newly delivered intent; the field is what
        // handlePendingIntent reads.
        setIntent(intent);
        this.intent = intent;
        AdGlobals.bindActivity(this);
        handlePendingIntent();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the same permission handler that requestPermissions used to ask.
        AdGlobals.getPermissionHandler().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only after a prompt was shown for a known ad; the download is looked up the same
        // way as in showExtraDialog.
        if (dialogShown && pendingAd != null) {
            DownloadInfo downloadInfo = null;
            if (!TextUtils.isEmpty(pendingAd.getTaskKey2())) {
                downloadInfo = DownloadSdk.getInstance(AdGlobals.getContext()).queryDownloadInfo(pendingAd.getTaskKey2(), null, true);
            } else {
                downloadInfo = DownloadSdk.getInstance(AdGlobals.getContext()).getDownloadInfoByUrl(pendingAd.getDownloadUrl());
            }
            if (downloadInfo != null) {
                // A completed download, such as 100 of 100 bytes, finishes the activity; 0 of 0
                // also counts as complete. If the activity is already finishing, nothing more is
                // done.
                if (downloadInfo.getCurBytes() >= downloadInfo.getTotalBytes()) {
                    if (isFinishing()) {
                        return;
                    }
                    finish();
                }
            }
        }

    }
}
