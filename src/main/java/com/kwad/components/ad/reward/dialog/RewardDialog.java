/*
 * Shows a reward dialog built on a template page and keeps at most one live through a static weak
 * reference. show builds a new dialog from the presenter's ad data via create, while showExisting
 * reshows one that was prepared earlier. Both return null when the activity is missing or
 * finishing, or when another dialog is still referenced. The display duration is stored on the
 * dialog and copied into the data provider either at once or when the page is created. onDestroy
 * clears the shared reference so that a later call can show a dialog again.
 */
package com.kwad.components.ad.reward.dialog;

import app.ads.core.StringDecoder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.core.webview.tachikoma.dialog.TemplateDataProvider;
import com.kwad.components.core.webview.tachikoma.dialog.TemplateDialog;
import com.kwad.components.core.webview.tachikoma.dialog.TemplateDialogPresenter;
import com.kwad.components.core.webview.tachikoma.listener.TemplateListener;
import com.kwad.sdk.core.response.helper.TemplateHelper;

import java.lang.ref.WeakReference;

public final class RewardDialog extends TemplateDialog {
    /**
     * Shared by all instances; isShowing treats any referent not yet collected as a live dialog,
     * and onDestroy resets this to null.
     */
    public static WeakReference<RewardDialog> currentInstance;
    public RewardPresenter rewardInfo;
    public long duration;

    @Nullable
    public static RewardDialog show(RewardPresenter rewardInfo,
                                    Activity activity, long duration, DialogInterface.OnDismissListener dismissListener,
                                    TemplateListener templateListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Only one dialog at a time: while the previous one is still referenced, nothing is shown
        // and null is returned.
        if (isShowing()) {
            return null;
        }

        TemplateDialog.Params templateDialogParam = new TemplateDialog.Params();
        templateDialogParam.setAdResultData(rewardInfo.mAdResultData);
        templateDialogParam.setTemplateId(TemplateHelper.getTemplateId(rewardInfo.mAdTemplate));
        RewardDialog dialog = create(rewardInfo, templateDialogParam);
        dialog.templateListener = templateListener;
        dialog.setDismissListener(dismissListener);
        // Set before show, so the duration is already stored when onPageCreated copies it into the
        // data provider.
        dialog.setDuration(duration);
        dialog.show(activity.getFragmentManager(), StringDecoder.decode(""));
        // Recorded only after show returns without throwing, so later calls see this dialog as
        // showing.
        currentInstance = new WeakReference<>(dialog);
        return dialog;
    }

    public static RewardDialog create(RewardPresenter rewardInfo, TemplateDialog.Params templateDialogParam) {
        RewardDialog dialog = new RewardDialog();
        dialog.rewardInfo = rewardInfo;
        dialog.mAdResultData = templateDialogParam.getAdResultData();
        dialog.templateId = templateDialogParam.getTemplateId();
        dialog.templateConfig =
                templateDialogParam.getTemplateConfig();
        dialog.displayConfig = templateDialogParam.getDisplayConfig();

        // The template id also goes into the fragment arguments, alongside the fields set above.
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(""), templateDialogParam.getTemplateId());
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    public static RewardDialog showExisting(RewardDialog dialog, Activity activity,
                                            long duration, TemplateListener templateListener,
                                            TemplateDialog.DataListener dataListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        if (isShowing()) {
            return null;
        }

        dialog.templateListener = templateListener;
        dialog.dataListener = dataListener;

        dialog.show(activity.getFragmentManager(), StringDecoder.decode(""));
        // A zero or negative duration leaves whatever value the dialog already holds.
        if (duration > 0) {
            dialog.setDuration(duration);
        }
        currentInstance = new WeakReference<>(dialog);
        return dialog;
    }

    public static boolean isShowing() {
        return currentInstance != null && currentInstance.get() != null;
    }

    private void setDuration(long duration) {
        this.duration = duration;
        // The provider may not exist yet; in that case onPageCreated copies the stored value
        // later.
        if (null != dataProvider) {
            dataProvider.duration = duration;
        }
    }

    @Override
    public final TemplateDataProvider createDataProvider() {
        return new RewardDataProvider(rewardInfo);
    }

    @Override
    public final TemplateDialogPresenter createJsHandler() {
        return new RewardDialogPresenter();
    }

    @Override
    public final void onPageCreated() {
        super.onPageCreated();
        // Repeats the copy made in setDuration, because the provider may be created after the
        // duration was set.
        dataProvider.duration = duration;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        rewardInfo = null;
        // Lets isShowing return false, so the next show or showExisting can proceed.
        currentInstance = null;
    }
}
