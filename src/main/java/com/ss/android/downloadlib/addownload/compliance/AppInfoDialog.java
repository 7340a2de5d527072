/*
 * Shows a dialog that summarises an ad app before download: its name, version, developer and icon,
 * links to its permission and privacy pages, and buttons to give up or continue. The constructor
 * fetches the model from ComplianceCache, and onCreate dismisses straight away when it is missing.
 * Every click is reported through ComplianceReporter under adId. Before the detail and privacy
 * links open their pages, they store the host activity in AdComplianceManager so a later step can
 * close it. dismiss is overridden so that closing the dialog also finishes the host activity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.R;
import com.ss.android.downloadlib.addownload.AdGlobals;
import com.ss.android.downloadlib.addownload.cache.AdModel;
import com.ss.android.downloadlib.analytics.AdHelper;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.socialbase.appdownloader.AppInstallUtils;

public class AppInfoDialog extends Dialog {

    public Activity activity;
    public long adId;
    /**
     * Key for the cached model, for the icon callback and for the extra passed to the opened
     * pages. adId is copied from the model in onCreate.
     */
    public final long downloadId;
    public final AdModel model;

    public TextView appNameView;
    public TextView versionView;
    public TextView developerView;
    public TextView detailView;
    public TextView privacyView;
    public ClipImageView iconView;
    public TextView giveUpView;
    public LinearLayout downloadView;

    public AppInfoDialog(@NonNull Activity activity, final long downloadId) {
        super(activity);
        this.activity = activity;
        this.downloadId = downloadId;
        // The model is resolved at construction, so a missing cache entry is already known when
        // onCreate runs.
        model = ComplianceCache.getInstance().getAdModel(downloadId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a model, dismiss, which also finishes the host activity, and return before any
        // layout is inflated.
        if (model == null) {
            dismiss();
            return;
        }
        // Android requires requestWindowFeature before setContentView; called later it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        adId = model.downloadId;
        initViews();
        // Sent once per creation, after the views are bound and adId is set.
        ComplianceReporter.sendEventById(StringDecoder.decode(""), adId);
        // Fires on back or outside touch. The give-up and download buttons call dismiss rather
        // than cancel, so this report does not fire for them.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppInfoDialog.this));
            }
        });
    }

    private void initViews() {
        appNameView = findViewById(R.id.tv_app_name);
        versionView = findViewById(R.id.tv_app_version);
        developerView = findViewById(R.id.tv_app_developer);
        detailView = findViewById(R.id.tv_app_detail);
        privacyView = findViewById(R.id.tv_app_privacy);
        giveUpView = findViewById(R.id.tv_give_up);
        iconView = findViewById(R.id.iv_app_icon);
        downloadView = findViewById(R.id.ll_download);
        appNameView.setText(AdHelper.join(new String[]{model.appName, StringDecoder.decode("")}));
        versionView.setText(StringDecoder.decode("") + AdHelper.join(new String[]{model.versionName, StringDecoder.decode("")}));
        developerView.setText(StringDecoder.decode("") + AdHelper.join(new String[]{model.developerName, StringDecoder.decode("")}));
        // An 8 dp corner radius is converted to pixels for the current screen density.
        iconView.setRoundRadius(AdHelper.dpToPx(AdGlobals.getContext(), 8.0F));
        iconView.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
        // The icon arrives asynchronously, keyed by downloadId. A null bitmap reports status 8 and
        // leaves only the background colour showing.
        BitmapCache.getInstance().registerCallback(downloadId, new BitmapCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    getIconView(AppInfoDialog.this).setImageBitmap(bitmap);
                } else {
                    ComplianceReporter.reportStatusById(8, getAdId(AppInfoDialog.this));
                }
            }
        });
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity is stored before the page starts, so that page's download
                // button can later finish it through takeActivity.
                AdComplianceManager.getInstance().setActivity(getActivity(AppInfoDialog.this));
                AppDetailInfoActivity.start(getActivity(AppInfoDialog.this), getDownloadId(AppInfoDialog.this));
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppInfoDialog.this));
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdComplianceManager.getInstance().setActivity(getActivity(AppInfoDialog.this));
                AppPrivacyPolicyActivity.start(getActivity(AppInfoDialog.this), getDownloadId(AppInfoDialog.this));
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppInfoDialog.this));
            }
        });
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss first, which also finishes the host activity, then report the refusal.
                dismiss();
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppInfoDialog.this));
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Report, resume the download through the manager, then close; dismiss also
                // finishes the host activity.
                ComplianceReporter.reportRefer(StringDecoder.decode(""), getAdId(AppInfoDialog.this));
                AdComplianceManager.getInstance().continueDownload(getAdId(AppInfoDialog.this));
                dismiss();
            }
        });
    }

    /**
     * Static accessors let the anonymous listeners reach the dialog's fields.
     */
    public static long getAdId(AppInfoDialog dialog) {
        return dialog.adId;
    }

    public static ClipImageView getIconView(AppInfoDialog dialog) {
        return dialog.iconView;
    }

    public static Activity getActivity(AppInfoDialog dialog) {
        return dialog.activity;
    }

    public static long getDownloadId(AppInfoDialog dialog) {
        return dialog.downloadId;
    }

    /**
     * Runs for every close path, including the missing-model exit in onCreate, so the host
     * activity never outlives the dialog.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        AppInstallUtils.finishActivity(activity);
    }
}
