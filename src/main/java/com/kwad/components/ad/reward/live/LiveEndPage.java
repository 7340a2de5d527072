/*
 * Shows the page that replaces a finished live stream inside the reward flow, with the author,
 * viewing stats, a title line and two action buttons. inflate picks the portrait or landscape stub
 * from the current configuration, and initView looks up every view with the matching set of ids
 * and hooks the two bottom buttons to onClick. bind then loads the author avatar and name,
 * bindEndInfo fills the counts, duration and title, and updateCountdown rewrites the title as time
 * passes. inflate must run first, because bind and bindEndInfo use the view fields without null
 * checks. Both button clicks go to rewardPresenter with feed type 24 and different item codes.
 */
package com.kwad.components.ad.reward.live;

import app.ads.core.StringDecoder;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.builder.AdLogBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class LiveEndPage extends BaseLivePresenter implements View.OnClickListener {

    public TextView titleView;
    public TextView likeCountView;
    public TextView descBtn;
    public TextView durationView;
    public ImageView avatarView;
    public TextView authorNameView;
    public TextView watchCountView;
    public TextView actionBtn;

    /**
     * Supplies the context, the countdown flag and the ad template, and receives every click from
     * this page.
     */
    public RewardPresenter rewardPresenter;

    public LiveEndPage(RewardPresenter rewardPresenter) {
        this.rewardPresenter = rewardPresenter;
    }

    @Override
    public void bind(RewardPageInfo pageInfo) {
        // The base binding runs first; bindAuthor then reads avatarView, so inflate must already
        // have filled the view fields or this throws a NullPointerException.
        super.bind(pageInfo);

        bindAuthor(pageInfo.getAdTemplate());
    }

    public void inflate(ViewGroup rootView) {
        int stubId;
        int relativeId;

        // The orientation is read here to pick the stub and again in initView to pick view ids;
        // both reads must agree or the lookups target ids absent from the inflated layout.
        Configuration configuration = rewardPresenter.mContext.getResources().getConfiguration();
        boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            stubId = R.id.ksad_reward_origin_live_end_page_stub_landscape;
            relativeId = R.id.ksad_live_end_page_layout_root_landscape;
        } else {
            stubId = R.id.ksad_reward_origin_live_end_page_stub;
            relativeId = R.id.ksad_live_end_page_layout_root;
        }

        // initView depends on rootContainer and returns early if it is still null.
        super.inflateViewStub(rootView, stubId, relativeId);
        initView();
    }

    private void bindAuthor(AdTemplate adTemplate) {
        AdInfo info = AdTemplateUtils.getFirstAdInfo(adTemplate);
        // The default avatar drawable is passed as the placeholder for the circular icon load.
        Drawable placeHolder = avatarView.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(avatarView, AdInfoHelper.getAuthorIconUrl(info), placeHolder);
        authorNameView.setText(AdInfoHelper.getAuthorName(info));
    }

    private void initView() {
        // Without a container every view field stays null, and a later bind or bindEndInfo call
        // would fail on them.
        if (rootContainer == null) {
            return;
        }

        boolean isLandscape =
                rewardPresenter.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            avatarView =
                    rootContainer.findViewById(R.id.ksad_live_end_page_author_icon_landscape);
            authorNameView =
                    rootContainer.findViewById(R.id.ksad_author_name_txt_landscape);
            watchCountView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_watch_person_count_landscape);
            likeCountView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_like_person_count_landscape);
            durationView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_watch_time_landscape);
            titleView =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_title_landscape);
            actionBtn =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_action_btn_landscape);
            descBtn =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_des_btn_landscape);
        } else {
            avatarView =
                    rootContainer.findViewById(R.id.ksad_live_end_page_author_icon);
            authorNameView =
                    rootContainer.findViewById(R.id.ksad_author_name_txt);
            watchCountView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_watch_person_count);
            likeCountView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_like_person_count);
            durationView =
                    rootContainer.findViewById(R.id.ksad_live_end_detail_watch_time);
            titleView =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_title);
            actionBtn =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_action_btn);
            descBtn =
                    rootContainer.findViewById(R.id.ksad_live_end_bottom_des_btn);
        }

        // Only these two buttons are clickable; onClick tells them apart by equality.
        actionBtn.setOnClickListener(this);
        descBtn.setOnClickListener(this);
    }

    /**
     * Takes the remaining time in whole seconds and has three outcomes: a positive value with the
     * countdown flag set gives a formatted, partly coloured title; a positive value without the
     * flag gives one fixed text; zero or a negative value gives another fixed text. Does nothing
     * while titleView is null, such as before inflate.
     */
    public void updateCountdown(int countdown) {
        if (this.titleView != null) {
            if (countdown > 0) {
                if (rewardPresenter.mShowRewardCountdown) {
                    String text = String.format(StringDecoder.decode(""), countdown);
                    SpannableString spannableString = new SpannableString(text);
                    int color = getRootView().getResources().getColor(R.color.ksad_reward_main_color);
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            StringDecoder.decode("").indexOf(StringDecoder.decode("")) + 3, // start
                            StringDecoder.decode("").indexOf(StringDecoder.decode("")) + 1, // end
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    // Colours the last two characters of the formatted text; for a 20-character
                    // text that is indexes 18 and 19.
                    spannableString.setSpan(new ForegroundColorSpan(color),
                            text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    this.titleView.setText(spannableString);
                } else {
                    this.titleView.setText(StringDecoder.decode(""));
                }
            } else {
                this.titleView.setText(StringDecoder.decode(""));
            }
        }
    }

    /**
     * Fills the stat views straight from the push info, formats the live duration, and sets the
     * title from the reward time left after playDuration milliseconds, using the same formatting
     * as updateCountdown.
     */
    public void bindEndInfo(RewardPresenter presenter, AdLiveEndResultData.AdLivePushEndInfo endInfo, long playDuration) {
        likeCountView.setText(endInfo.mDisplayLikeUserCount);
        durationView.setText(formatDuration(endInfo.mLiveDuration));
        watchCountView.setText(endInfo.mDisplayWatchingUserCount);

        if (presenter.mShowRewardCountdown) {
            // Remaining time is the reward duration minus time played, floored at zero and
            // truncated to seconds; for a total of 30000 ms and 12500 ms played, 17500 ms remains
            // and the countdown is 17, while playing past the total gives 0.
            long totalDuration = AdInfoHelper.getRewardDuration(AdTemplateUtils.getFirstAdInfo(presenter.mAdTemplate));
            long remainDuration = Math.max(totalDuration - playDuration, 0L);
            int countdown = (int) (remainDuration / 1000);
            String text = String.format(StringDecoder.decode(""), countdown);
            SpannableString spannableString = new SpannableString(text);
            int color = getRootView().getResources().getColor(R.color.ksad_reward_main_color);
            spannableString.setSpan(new ForegroundColorSpan(color),
                    StringDecoder.decode("").indexOf(StringDecoder.decode("")) + 3, // start
                    StringDecoder.decode("").indexOf(StringDecoder.decode("")) + 1, // end
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(color),
                    text.length() - 2, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            titleView.setText(spannableString);
        } else {
            titleView.setText(StringDecoder.decode(""));
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each wrapped by modulo, then uses a
     * three-value format when hours are non-zero and a two-value one otherwise. For example,
     * 3725000 ms gives 1, 2, 5 and the three-value form, 125000 ms gives 0 hours and the two-value
     * form with 2 and 5, and 90000000 ms (25 hours) gives hours of 1 because whole days are
     * dropped.
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000 % 60;
        long minutes = ms / (60 * 1000) % 60;
        long hours = ms / (60 * 60 * 1000) % 24;
        if (hours > 0) {
            return String.format(StringDecoder.decode(""), hours, minutes, seconds);
        } else {
            return String.format(StringDecoder.decode(""), minutes, seconds);
        }
    }

    @Override
    public void onClick(View v) {
        // One log builder with feed type 24 serves both branches; it is built even when the click
        // matches neither button.
        AdLogBuilder adLogBuilder = new AdLogBuilder();
        adLogBuilder.setFeedType(24);
        // The action button and the description button differ only in item code, 38 against 37.
        if (v.equals(actionBtn)) {
            rewardPresenter.handleAdClickWithLog(2, v.getContext(),
                    38, 1, 0L, false, adLogBuilder);
        } else if (v.equals(descBtn)) {
            rewardPresenter.handleAdClickWithLog(2, v.getContext(),
                    37, 1, 0L,false, adLogBuilder);
        }
    }
}
