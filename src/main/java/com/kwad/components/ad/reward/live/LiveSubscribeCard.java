/*
 * Shows a card that invites the user to follow a live author, inflated from its own stub into the
 * reward page. initView collects the views, and bind builds a LiveSubscribeInfo from the ad
 * template and fills the name, description, button text, avatar, an optional logo and the follower
 * strip. startAnimations starts a badge bounce after 500 ms, which restarts itself on each end
 * while the animator field is non-null, and a one-off slide of the follower area after 2000 ms.
 * onUnbind cancels the badge animation and clears that field. A click on the follow button and a
 * click elsewhere on the card reach rewardPresenter with different codes.
 */
package com.kwad.components.ad.reward.live;

import app.ads.core.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.config.AdConfigs;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.model.LiveSubscribeInfo;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.SafeTask;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.HandlerUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LiveSubscribeCard extends BaseLivePresenter implements View.OnClickListener {
    public TextView badgeView;
    public ImageView kwaiLogoView;
    public ImageView avatarView;
    public TextView nameView;
    public TextView descView;
    public TextView followBtn;

    public View followerArea;
    /**
     * Receives the three follower avatar views in initView; bindData fills them by iterating the
     * set.
     */
    public Set<ImageView> followerIcons = new HashSet<>();
    public TextView countView;

    public RewardPresenter rewardPresenter;
    /**
     * Holds the badge bounce animation; the end listener restarts it only while this field is
     * non-null.
     */
    public Animator animator;

    public LiveSubscribeCard(RewardPresenter rewardPresenter) {
        this.rewardPresenter = rewardPresenter;
    }

    @Override
    public void bind(RewardPageInfo pageInfo) {
        super.bind(pageInfo);

        AdTemplate adTemplate = pageInfo.getAdTemplate();
        // A null template skips data binding, which leaves the layout's default texts and images.
        if (adTemplate != null) {
            bindData(LiveSubscribeInfo.create(adTemplate));
        }
    }

    @Override
    public void onLandscapeChanged(boolean isLandscape) {
        super.onLandscapeChanged(isLandscape);
        // Only the non-portrait case sets a width, taken from a dimension resource; the portrait
        // case leaves the current layout width unchanged.
        Context context = rootContainer.getContext();
        if (!OrientationUtils.isPortrait()) {
            ViewGroup.LayoutParams layout = rootContainer.getLayoutParams();
            layout.width = context.getResources().getDimensionPixelSize(R.dimen.ksad_live_subscribe_card_width_horizontal);
            rootContainer.setLayoutParams(layout);
        }
    }

    public void inflate(final ViewGroup rootView) {
        super.inflateViewStub(rootView, R.id.ksad_reward_live_subscribe_stub, R.id.ksad_reward_live_subscribe_root);
        initView();
    }

    private void bindData(LiveSubscribeInfo subscribeInfo) {
        nameView.setText(subscribeInfo.getTitle());
        descView.setText(subscribeInfo.getDesc());
        followBtn.setText(subscribeInfo.getFollowButtonText());

        String avatar = subscribeInfo.getIconUrl();
        Drawable placeHolder = avatarView.getResources().getDrawable(R.drawable.ksad_ic_default_user_avatar);
        KSImageLoader.loadCircleIcon(avatarView, avatar, placeHolder);

        // The logo loads only when the config returns a non-empty URL; otherwise kwaiLogoView
        // keeps its layout content.
        String uri = AdConfigs.getKwaiLogoUrl();
        if (!StringUtils.isNullString(uri)) {
            KSImageLoader.loadImage(kwaiLogoView, uri, subscribeInfo.getAdTemplate());
        }

        if (subscribeInfo.isShowFollowers()) {
            followerArea.setVisibility(View.VISIBLE);
            String followCount = subscribeInfo.getFollowerCount();
            // An empty count leaves countView's existing text in place.
            if (!TextUtils.isEmpty(followCount)) {
                countView.setText(String.format(StringDecoder.decode(""), followCount));
            }

            List<String> avatars = subscribeInfo.getFollowerIcons();
            if (avatars != null) {
                // Fills icons only while both icons and URLs remain, so 2 URLs with 3 icons shows
                // two, and 5 URLs shows only as many as the set holds; icons left unfilled keep
                // the visibility they had in the layout.
                Iterator<ImageView> iterator = followerIcons.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    ImageView imageView = iterator.next();
                    if (i >= avatars.size()) {
                        break;
                    }

                    imageView.setVisibility(View.VISIBLE);
                    KSImageLoader.loadCircleIcon(imageView, avatars.get(i), placeHolder);
                    i++;
                }
            }
        } else {
            followerArea.setVisibility(View.GONE);
        }
    }

    private void initView() {
        if (rootContainer == null) {
            return;
        }

        badgeView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_badge);
        kwaiLogoView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_kwai_logo);
        avatarView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_icon);
        nameView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_name);
        descView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_desc);
        followBtn = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_btn_follow);

        followerArea = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_follower_area);
        ImageView first = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_follower_icon1);
        ImageView second = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_follower_icon2);
        ImageView third = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_follower_icon3);
        followerIcons.add(first);
        followerIcons.add(second);
        followerIcons.add(third);

        countView = rootContainer.findViewById(R.id.ksad_reward_live_subscribe_count);

        // The follow button handles its own clicks, so the root branch in onClick covers taps on
        // the rest of the card.
        rootContainer.setOnClickListener(this);
        followBtn.setOnClickListener(this);
    }

    public void startAnimations() {
        startEntryAnimation();
        startFollowerPulse();
    }

    private void startEntryAnimation() {
        // Runs on the badge view's handler after 500 ms and stores the new animator in the field
        // that the restart listener and onUnbind use.
        badgeView.postDelayed(new SafeTask() {
            @Override
            public void doTask() {
                animator = createDefaultBounce(LiveSubscribeCard.this, badgeView, 100L, 8F);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Keep the badge bouncing until the card is unbound
                        if (animator != null) {
                            animator.start();
                        }
                    }
                });
                animator.start();
            }
        }, 500L);
    }

    private void startFollowerPulse() {
        // Starts the follower slide once, 2000 ms later; the animator is not stored, so onUnbind
        // does not cancel it.
        HandlerUtils.runOnUiThreadDelay(new SafeTask() {
            @Override
            public void doTask() {
                createFollowerAreaAnimator(LiveSubscribeCard.this, followerArea).start();
            }
        }, 2000L);
    }

    public static Animator createFollowerAreaAnimator(LiveSubscribeCard presenter, View view) {
        return createTranslateAnimator(view);
    }

    public static Animator createTranslateAnimator(View view) {
        // An ease-out curve for the single step that moves the view to the offset read from the
        // dimension resource.
        Interpolator ease = PathInterpolatorCompat.create(0F, 0F, 0.58F, 1);

        Resources resources = view.getResources();
        float translate =
                resources.getDimension(R.dimen.ksad_live_subscribe_card_count_area_trans_y);

        Animator translateAnim =
                ObjectAnimator.ofFloat(view, StringDecoder.decode(""), translate).setDuration(250L);
        translateAnim.setInterpolator(ease);
        return translateAnim;
    }

    // Always uses the default duration and distance, whatever is passed in
    public static Animator createDefaultBounce(final LiveSubscribeCard presenter,
                                               View view, long duration, float translate) {
        return createBounceAnimator(view, 100L, 8F);
    }

    public static Animator createBounceAnimator(View view, long duration,
                                                float translate) {
        // A null view yields null; startEntryAnimation calls addListener on the result, so
        // badgeView must exist before startAnimations runs.
        if (view == null) {
            return null;
        }

        AnimatorSet set = new AnimatorSet();

        Interpolator ease = PathInterpolatorCompat.create(0.22F, 0.59F, 0.36F, 1.0F);

        // Both ends of the first step are 1F, so it holds the property at one value for 100 ms
        // before the movement steps begin.
        final float bigger = 1F;

        // Pivot is set to the bottom-left corner before any step runs.
        view.setPivotX(0);
        view.setPivotY(view.getHeight());
        Animator grow =
                ObjectAnimator.ofFloat(view, StringDecoder.decode(""), bigger, bigger).setDuration(100L);

        // The steps move 0 to t, t to -t, -t to t, t to -t, then -t back to 0, with the three
        // middle steps twice as long; with duration 100 and t 8 one cycle lasts 100 + 100 + 200 +
        // 200 + 200 + 100 = 900 ms.
        Animator tran1 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), 0, translate)
                .setDuration(duration);

        Animator tran2 =
                ObjectAnimator.ofFloat(view, StringDecoder.decode(""), translate, -translate)
                        .setDuration(duration * 2);
        tran2.setInterpolator(ease);
        Animator tran3 = ObjectAnimator
                .ofFloat(view, StringDecoder.decode(""), -translate, translate)
                .setDuration(duration * 2);
        Animator tran4 = ObjectAnimator
                .ofFloat(view, StringDecoder.decode(""), translate, -translate)
                .setDuration(duration * 2);
        tran4.setInterpolator(ease);

        Animator tran5 = ObjectAnimator.ofFloat(view, StringDecoder.decode(""), -translate, 0)
                .setDuration(duration);

        set.playSequentially(
                grow,
                tran1,
                tran2,
                tran3,
                tran4,
                tran5
        );
        return set;
    }

    @Override
    public void onClick(View v) {
        // The follow button sends code 29 with type 1; a tap elsewhere on the card sends code 53
        // with type 2.
        if (v.equals(followBtn)) {
            rewardPresenter.handleAdClick(1, v.getContext(), 29, 1);
        } else if (v.equals(rootContainer)) {
            rewardPresenter.handleAdClick(1, v.getContext(), 53, 2);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        // Only the badge animator is tracked here; the follower slide from startFollowerPulse is
        // not affected.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
    }
}
