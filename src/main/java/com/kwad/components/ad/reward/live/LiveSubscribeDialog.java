/*
 * Builds the content view of a dialog fragment that asks the user whether to keep watching. The
 * constructor inflates one of two layouts, chosen by whether the template's first ad info is a
 * live-origin ad, and the live-origin layout hides its close button. bindData fills the avatar, a
 * title with two coloured ranges, the content texts and a formatted detail line. onClick dismisses
 * the dialog before calling the listener for close, continue and deny, but reports a detail tap
 * without dismissing; a null listener is skipped.
 */
package com.kwad.components.ad.reward.live;

import app.ads.core.StringDecoder;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardDialogHost;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class LiveSubscribeDialog extends BaseLiveDialogPresenter implements View.OnClickListener {

    public ViewGroup rootView;
    public DialogFragment dialog;

    public View closeBtn;

    public TextView titleView;
    public ImageView avatarView;
    public TextView contentTxtView;
    public TextView contentView;
    public View continueBtn;
    public View denyBtn;
    public TextView detailView;
    public RewardDialogHost.DialogListener listener;


    public LiveSubscribeDialog(DialogFragment dialog, AdTemplate adTemplate, LayoutInflater inflater,
                               ViewGroup container, RewardDialogHost.DialogListener listener) {
        this.dialog = dialog;
        this.listener = listener;

        AdInfo info = AdTemplateUtils.getFirstAdInfo(adTemplate);
        // The live-origin layout passes true to initViews, which hides closeBtn; both layouts must
        // share the same view ids.
        if (AdInfoHelper.isLiveOriginAd(info)) {
            rootView = (ViewGroup) inflater.inflate(R.layout.ksad_live_origin_dialog,
                    container, false);
            initViews(true);
        } else {
            rootView = (ViewGroup) inflater.inflate(R.layout.ksad_live_subscribe_dialog,
                    container, false);
            initViews(false);
        }

    }

    private void initViews(boolean isDark) {
        closeBtn = rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_close);

        titleView = rootView.findViewById(R.id.ksad_live_subscribe_dialog_title);
        avatarView = rootView.findViewById(R.id.ksad_live_subscribe_dialog_icon);
        contentTxtView = rootView.findViewById(R.id.ksad_live_subscribe_dialog_content_txt);
        contentView = rootView.findViewById(R.id.ksad_live_subscribe_dialog_content);
        continueBtn = rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_continue);
        denyBtn = rootView.findViewById(R.id.ksad_live_subscribe_dialog_btn_deny);
        detailView = rootView.findViewById(R.id.ksad_live_subscribe_dialog_vide_detail);

        if (isDark) {
            closeBtn.setVisibility(View.GONE);
        }

        closeBtn.setOnClickListener(this);
        continueBtn.setOnClickListener(this);
        denyBtn.setOnClickListener(this);
        detailView.setOnClickListener(this);
    }

    public void bindData(RewardDialogHost.RewardTipsInfo subscribeInfo) {
        String avatar = subscribeInfo.getIconUrl();
        Drawable placeHolder = rootView.getContext().getResources()
                .getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(avatarView, avatar, placeHolder);

        CharSequence title = subscribeInfo.getTitle();
        // With no title view or a null title the title is left at its layout default; the avatar,
        // content and detail are still set.
        if (titleView != null && title != null) {
            SpannableString spannableString = new SpannableString(title);
            int color =
                    getRootView().getResources()
                            .getColor(R.color.ksad_reward_main_color);
            spannableString.setSpan(new ForegroundColorSpan(color),
                    StringDecoder.decode("").indexOf(StringDecoder.decode("")) + 2,
            StringDecoder.decode("").indexOf(StringDecoder.decode("")), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Colours the last two characters of the title; a 12-character title gets indexes 10
            // and 11.
            spannableString.setSpan(new ForegroundColorSpan(color),
                    title.length() - 2, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(spannableString);
        }

        contentView.setText(subscribeInfo.getContent());
        contentTxtView.setText(subscribeInfo.getContentText());

        // The detail value is formatted into the detail text.
        detailView.setText(String.format(StringDecoder.decode(""), subscribeInfo.detailValue));
    }

    /**
     * Returns the inflated root, which bindData also uses to look up the highlight colour.
     */
    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The close and continue buttons behave the same: dismiss, then onContinue.
        if (v.equals(closeBtn)) {
            dialog.dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        } else if (v.equals(continueBtn)) {
            dialog.dismiss();
            if (listener != null) {
                listener.onContinue();
            }
        } else if (v.equals(denyBtn)) {
            dialog.dismiss();
            if (listener != null) {
                listener.onDeny(false);
            }
        } else if (v.equals(detailView)) {
            if (listener != null) {
                listener.onDetailClick(131, 2);
            }
        }
    }
}
