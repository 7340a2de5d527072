/*
 * Shows a reward-page coupon card for the first coupon in the ad's product info and animates it in
 * and out on its own. bindData fills the texts through CouponData, then posts the enter animation;
 * when it ends, an event with code 169 is reported, the background fade starts, and the exit
 * animation is scheduled after the configured coupon-dialog duration. The exit animation shrinks
 * the card and, when startLocation is usable, moves it toward that point before notifying the
 * listener. Clicks on the action button are forwarded to the same optional listener, so the caller
 * must set it before bindData to hear both callbacks.
 */
package com.kwad.components.ad.reward.coupon;

import app.ads.core.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.reward.live.BaseLiveDialogPresenter;
import com.kwad.components.ad.reward.live.RewardPageInfo;
import com.kwad.sdk.R;
import com.kwad.sdk.core.adlog.AdLogReporter2;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.filter.AppEnv;
import com.kwad.sdk.ui.util.ViewLocationUtils;
import com.kwad.sdk.utils.HandlerUtils;
import com.kwad.sdk.utils.SafeTask;

public final class CouponDialog extends BaseLiveDialogPresenter implements View.OnClickListener {
    public final ViewGroup rootView;
    @Nullable
    public Listener listener;
    public TextView titleView;
    public TextView contentView;
    public TextView descView;
    public Button actionButton;
    public ImageView bgView;
    public View cardView;
    /**
     * Target point for the exit move. It is used only when non-null with at least two entries,
     * index 0 and 1 being compared against the card's own location.
     */
    public int[] startLocation;

    /**
     * The layout is inflated with attach set to false, so the parent only supplies layout params
     * and the caller must add rootView to a container itself.
     */
    public CouponDialog(Context context, @Nullable ViewGroup view, @Nullable int[] startLocation) {
        this.startLocation = startLocation;
        rootView = (ViewGroup) AppEnv.inflate(context, R.layout.ksad_reward_coupon_dialog, view, false);
        bindViews(rootView);
    }

    private void bindViews(ViewGroup viewGroup) {
        cardView = viewGroup.findViewById(R.id.ksad_coupon_dialog_card);

        bgView = viewGroup.findViewById(R.id.ksad_coupon_dialog_bg);

        titleView = viewGroup.findViewById(R.id.ksad_coupon_dialog_title);

        contentView = viewGroup.findViewById(R.id.ksad_coupon_dialog_content);

        descView = viewGroup.findViewById(R.id.ksad_coupon_dialog_desc);

        actionButton = viewGroup.findViewById(R.id.ksad_coupon_dialog_btn_action);
        // The dialog is its own click handler; onClick filters on actionButton, so other views
        // that might share this listener are ignored.
        actionButton.setOnClickListener(this);
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void bindData(RewardPageInfo pageInfo) {
        super.bindData(pageInfo);
        // fromTemplate returns null when there is no product info or coupon; bindCouponData then
        // leaves the inflated texts untouched, but the animations below still run.
        final CouponData data = CouponData.fromTemplate(pageInfo.getAdTemplate());
        bindCouponData(data);
        long dialogExitTime = com.kwad.components.ad.reward.config.RewardConfig.getCouponDialogDuration();
        // Posting to the view's queue starts the animation after bindData returns, not
        // synchronously inside it.
        rootView.post(new SafeTask() {
            @Override
            public void doTask() {
                Animator enterAnimator = createEnterAnimator(cardView);
                enterAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Detaching first keeps a restarted animator from reporting and scheduling
                        // the exit a second time.
                        enterAnimator.removeListener(this);
                        AdLogReporter2.reportEvent(pageInfo.getAdTemplate(), 169, null);
                        // The fade and the exit delay share one duration, so the background
                        // reaches zero as the exit begins; with a configured value of 3000 the
                        // card enters in 300, then fades and waits 3000 before shrinking.
                        createAlphaAnimator(bgView, dialogExitTime).start();
                        HandlerUtils.runDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playExitAnimation();
                            }
                        }, null, dialogExitTime);
                    }
                });
                enterAnimator.start();
            }
        });
    }

    /**
     * Each view is null-checked separately, so a layout lacking one id still gets the other texts.
     */
    private void bindCouponData(final CouponData data) {
        if (data == null) {
            return;
        }
        if (titleView != null) {
            titleView.setText(data.getTitle());
        }
        if (contentView != null) {
            contentView.setText(data.buildValueText(rootView.getContext()));
        }
        if (descView != null) {
            descView.setText(data.getBaseText());
        }
        if (actionButton != null) {
            actionButton.setText(data.getActionText());
        }
    }

    @Override
    public final ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // Only the action button reaches the listener, and nothing happens when no listener is
        // set.
        if (v.equals(actionButton)) {
            if (listener != null) {
                listener.onActionClick();
            }
        }
    }

    private void playExitAnimation() {
        final Animator exitAnimator = createExitAnimator(cardView);
        exitAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removing the listener before the callback ensures onExitFinished fires once even
                // if the animator is reused.
                exitAnimator.removeListener(this);
                if (CouponDialog.this.listener != null) {
                    CouponDialog.this.listener.onExitFinished();
                }
            }
        });
        exitAnimator.start();
    }

    /**
     * Immutable-by-convention text snapshot of one CouponInfo, built once per bindData.
     */
    public static final class CouponData {
        public CharSequence title;
        public CharSequence valueText;
        public CharSequence baseText;
        public CharSequence actionText;

        public CouponData(@NonNull CouponInfo couponInfo) {
            this.title = couponInfo.displayTitle;
            this.valueText = couponInfo.displayValue;
            // A null or empty displayBase yields an empty string instead of being passed through
            // the format pattern.
            this.baseText = TextUtils.isEmpty(couponInfo.displayBase) ? "" : String.format(StringDecoder.a(""), couponInfo.displayBase);
            this.actionText = couponInfo.displayActionWords;
        }

        @Nullable
        public static CouponData fromTemplate(AdTemplate template) {
            AdProductInfo info = AdInfoHelper.getProductInfo(AdTemplateUtils.getFirstAdInfo(template));
            // Only the first coupon is shown; a null product info, null list or empty list all
            // yield null.
            if (info != null && info.couponList != null && info.couponList.size() > 0) {
                return fromCouponInfo(info.couponList.get(0));
            }
            return null;
        }

        @Nullable
        public static CouponData fromCouponInfo(CouponInfo couponInfo) {
            if (couponInfo == null) {
                return null;
            }
            return new CouponData(couponInfo);
        }

        public final CharSequence buildValueText(Context context) {
            int prefixTextSize = context.getResources().getDimensionPixelSize(R.dimen.ksad_coupon_dialog_value_prefix_text_size);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(prefixTextSize);

            // A fixed prefix is prepended to the coupon value, and the span covers index 0 only,
            // so just the first character takes the smaller prefix text size.
            SpannableString spannableString = new SpannableString(StringDecoder.a("") + valueText);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return spannableString;
        }

        public final CharSequence getTitle() {
            return title;
        }

        public final CharSequence getBaseText() {
            return baseText;
        }

        public final CharSequence getActionText() {
            return actionText;
        }
    }

    private Animator createExitAnimator(View view) {
        // Cubic-bezier easing with control points (0.89, 0.02) and (0.72, 1.0), slow at first then
        // fast toward the end.
        Interpolator interpolator = PathInterpolatorCompat.create(0.89f, 0.02f, 0.72f, 1.0f);

        ObjectAnimator cardScaleXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 1.0f, 0.0f);

        ObjectAnimator cardScaleYAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 1.0f, 0.0f);

        cardScaleXAnimator.setInterpolator(interpolator);
        cardScaleYAnimator.setInterpolator(interpolator);

        ObjectAnimator moveXAnimator = null, moveYAnimator = null;
        // The move is skipped, leaving only shrink and hide, when startLocation is too short or
        // the card's location cannot be read.
        if (null != this.startLocation && this.startLocation.length >= 2) {
            int[] cardLocation = ViewLocationUtils.getLocation(view);
            if (null != cardLocation) {
                Interpolator moveInterpolator = PathInterpolatorCompat.create(0.33f, 0.0f, 0.83f, 1.0f);

                // A single target value animates from the property's current value to the offset
                // between the two points; a start of (100, 50) and a card at (300, 600) give -200
                // and -550.
                moveXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), this.startLocation[0] - cardLocation[0]);

                moveYAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), this.startLocation[1] - cardLocation[1]);

                moveXAnimator.setInterpolator(moveInterpolator);
                moveYAnimator.setInterpolator(moveInterpolator);
            }
        }

        // Holds the current value for 200ms, then animates it to zero.
        ObjectAnimator hideAnimator1 = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 1.0f, 1.0f);
        // The first step keeps the value at 1.0 before the second drops it.
        hideAnimator1.setDuration(200L);

        ObjectAnimator hideAnimator2 = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 1.0f, 0.0f);
        hideAnimator2.setDuration(200L);

        AnimatorSet hideAfterMoveAnimator = new AnimatorSet();
        hideAfterMoveAnimator.playSequentially(hideAnimator1, hideAnimator2);

        AnimatorSet animatorSet = new AnimatorSet();
        // This duration is applied to the whole set when it starts, giving the exit a common 500
        // timing.
        animatorSet.setDuration(500L);
        // moveXAnimator and moveYAnimator are always created together, so checking one covers
        // both.
        if (null != moveXAnimator) {
            animatorSet.playTogether(cardScaleXAnimator, cardScaleYAnimator, hideAfterMoveAnimator, moveXAnimator, moveYAnimator);
        } else {
            animatorSet.playTogether(cardScaleXAnimator, cardScaleYAnimator, hideAfterMoveAnimator);
        }
        return animatorSet;
    }

    public static Animator createAlphaAnimator(ImageView imageView, long duration) {
        // The start value is read when the animator is built, not when it starts, so later alpha
        // changes before start() are not picked up.
        float currentAlpha = imageView.getAlpha();
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, StringDecoder.a(""), currentAlpha, 0.0f);
        animator.setDuration(duration);
        return animator;
    }

    public static Animator createEnterAnimator(View view) {

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 0.0f, 1.0f);

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, StringDecoder.a(""), 0.0f, 1.0f);

        AnimatorSet anim = new AnimatorSet();
        // Both child animators run together from 0 to 1 over 300, which is the delay before the
        // event report and fade begin.
        anim.setDuration(300L);
        anim.playTogether(scaleXAnimator, scaleYAnimator);
        return anim;
    }

    /**
     * onActionClick may fire any number of times while the card is visible; onExitFinished fires
     * after the exit animation ends.
     */
    public interface Listener {
        void onActionClick();

        void onExitFinished();
    }

}
