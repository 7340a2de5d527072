/*
 * Drives a card that slides in over the reward video partway through playback and collapses again
 * later. Playback progress ticks feed handlePlayProgress, which reads the show time and show
 * duration from the first loaded card template, then calls showCard once the show time passes and
 * hideCard once the end time passes. onAdsLoaded must deliver templates first, since it builds the
 * CardPresenter that showCard needs. cardState moves from 1 (not shown) to 2 (shown) to 3
 * (hidden), and both the progress path and onPlayEnd read it to avoid hiding twice.
 */
package com.kwad.components.ad.reward.presenter;

import app.ads.core.LogHelper;
import app.ads.core.StringDecoder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.kwad.components.ad.card.BaseCardPresenter;
import com.kwad.components.ad.reward.CardPresenter;
import com.kwad.components.ad.reward.RewardPresenter;
import com.kwad.components.ad.reward.listener.PlayEndListener;
import com.kwad.components.core.request.AdLoader;
import com.kwad.components.core.request.AdSourceType;
import com.kwad.components.core.request.TemplateInfo;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.components.core.webview.jshandler.CardDataHandler;
import com.kwad.components.core.widget.KsLogoView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.local.LocalAdRecorder;
import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.helper.AdCardConfig;
import com.kwad.sdk.core.response.helper.AdTemplateUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.handlers.card.WebCardData;
import com.kwad.sdk.core.webview.handlers.listener.WebCardListener;
import com.kwad.sdk.ui.util.ViewLocationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 中插尾帧的展示与收起
 */
public final class EndCardPresenter extends BaseRewardPresenter implements PlayEndListener, AdLoader.Listener, CardDataHandler.Callback {
    public ImageView blurCoverView;
    public boolean cardShowFailed;
    public View cardView;
    public DetailVideoView videoView;
    public KsLogoView logoView;
    public FrameLayout webContainer;
    @Nullable
    public CardPresenter cardPresenter;
    /**
     * Starts at 1; showCard sets it to 2 and hideCard sets it to 3, and 3 is never left, so a
     * hidden card is not shown or hidden again.
     */
    @RewardPreEndCardPresenter.PreEndPageStatus
    public int cardState = 1;

    public Animator showAnimator;
    public Animator hideAnimator;
    public Animator fadeAnimator;

    public View webCardView;

    public List<TemplateInfo> cardTemplates;
    public AdTemplate adTemplate;

    /**
     * Used when the animation flag is true; hideDuration is used otherwise, so even the unanimated
     * path runs a short 50 ms set.
     */
    public long showDuration = 500;

    public long hideDuration = 50;

    /**
     * Both ratios divide the screen width: on a 1080 px wide screen the shown height is about
     * 881.3 px and the hidden height about 1342.1 px.
     */
    public float showRatio = 1.2254902f;
    public float hideRatio = 0.80472106f;

    /**
     * Holds the negative logo-area height applied when showing, so hideCard can add it back into
     * its own offset.
     */
    public float heightOffset = 0;

    public boolean shownOnce = false;
    /**
     * -1 means not yet computed; handlePlayProgress fills both on its first tick after a template
     * is loaded.
     */
    public long showTime = -1;
    public long endTime = -1;

    public int savedVideoState;

    public VideoPlayListener progressListener = new VideoPlayListener() {
        @Override
        public void onMediaPlayProgress(long curPosition, long totalDuration) {
            handlePlayProgress(curPosition);
        }
    };

    /**
     * A click with no data, or one matching the main ad's creative id and style, goes to the main
     * click handler; otherwise the creative id is looked up among the loaded card templates, and
     * an id with no match is dropped without action.
     */
    public WebCardListener webCallback = new WebCardListener() {
        @Override
        public void onCardData(WebCardData webCardData) {
            if (webCardData == null || AdTemplateUtils.matchesTemplate(mAdTemplate, webCardData.creativeId, webCardData.adStyle)) {
                callerContext.adClickHandler.handleClick();
            } else {
                TemplateInfo matchedTemplateInfo = RewardPresenter.findTemplateInfo(cardTemplates, webCardData.creativeId);
                if (matchedTemplateInfo != null) {
                    callerContext.handleTemplateClick(matchedTemplateInfo);
                }
            }
        }
    };

    @Override
    public final void onCreate() {
        super.onCreate();
        cardView = findViewById(R.id.ksad_middle_end_card);
        videoView = (DetailVideoView) findViewById(R.id.ksad_video_player);
        logoView = (KsLogoView) findViewById(R.id.ksad_splash_logo_container);
        blurCoverView = (ImageView) findViewById(R.id.ksad_blur_video_cover);

        //---- CardWeb ----//
        webCardView = findViewById(R.id.ksad_play_web_card_webView);
        webContainer = (FrameLayout) findViewById(R.id.ksad_middle_end_card_webview_container);
    }

    /**
     * Undoes onBind: removes the three listeners, restores the video view's saved gravity, and
     * cancels running animators; cardReady is cleared so callers stop treating the old card as
     * usable.
     */
    @Override
    public final void onUnbind() {
        super.onUnbind();
        callerContext.cardReady = false;
        callerContext.playModule.removePlayListener(progressListener);
        callerContext.removePlayEndListener(this);
        callerContext.removeLoadListener(this);

        // card
        if (cardPresenter != null) {
            cardPresenter.release();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (videoView != null) {
            ViewLocationUtils.setGravity(videoView, savedVideoState);
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }

        fadeAnimator = null;
        showAnimator = null;
    }

    /**
     * Registers for progress, play-end and load events, and saves the video view's gravity before
     * overriding it so onUnbind can restore it.
     */
    @Override
    public final void onBind() {
        super.onBind();
        callerContext.playModule.addPlayListener(progressListener);
        callerContext.addPlayEndListener(this);
        callerContext.addLoadListener(this);
        savedVideoState = ViewLocationUtils.getGravity(videoView);
        ViewLocationUtils.setGravity(videoView, 49);
        logoView.bindTemplate(mAdTemplate);
    }

    /**
     * Returns early until onAdsLoaded has set adTemplate, and stops for good once a show attempt
     * has failed.
     */
    private void handlePlayProgress(long currentPlayTime) {
        if (adTemplate == null) {
            return;
        }
        if (cardShowFailed) {
            return;
        }

        // 初始时
        if (showTime <= 0) {
            showTime = AdCardConfig.getCardShowTime(adTemplate);
            // 计算endTime
            endTime = showTime + AdCardConfig.getCardShowDuration(adTemplate);
        }

        // 如果存在中插尾帧，且延时策略有效，且目前没有显示过中插尾帧
        if (showTime > 0 && !shownOnce) {
            // 如果播放时长超过计算得出的延时时长
            if (currentPlayTime > showTime) {
                // 显示中插尾帧
                cardShowFailed = !showCard(true);
                String tag = StringDecoder.decode("");
                LogHelper.appendAndLog(new StringBuilder(StringDecoder.decode("")), cardShowFailed, tag);
                if (cardShowFailed) {
                    return;
                }
                // Set only after a successful show, so a failure leaves shownOnce false but
                // cardShowFailed then blocks later ticks.
                shownOnce = true;
            }
        }

        // Checking for state 3 keeps later ticks past endTime from starting a new hide animator
        // each time.
        boolean isHiding = cardState == 3;
        // 如果存在中插尾帧，且策略有效，且目前没有在隐藏中插尾帧
        if (endTime > 0 && !isHiding) {
            // 如果播放时长超过计算得出的延时时长
            if (currentPlayTime > endTime) {
                // 隐藏中插尾帧
                hideCard(true);
            }
        }
    }

    /**
     * Null or empty lists are ignored. The first entry supplies the template whose config drives
     * the show and end times, and the presenter receives the main ad first, followed by every
     * loaded template.
     */
    @Override
    public final void onAdsLoaded(@Nullable List<TemplateInfo> list) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + list);
        if (list == null || list.size() == 0) {
            return;
        }
        adTemplate = list.get(0).getAdTemplate();
        //保存卡片模板数据
        cardTemplates = list;

        // 将所有的模板信息传入cardPresenter
        List<AdTemplate> templates = new ArrayList<>();
        templates.add(mAdTemplate);

        templates.addAll(TemplateInfo.toTemplates(list));
        setupCardPresenter(templates);
    }

    /**
     * If the video ends before the card appeared (state 1), the card is shown and hidden at once
     * without the video height animation; if it is showing (state 2), it gets an animated hide.
     */
    @Override
    public final void onPlayEnd() {
        if (adTemplate == null || cardState == 3) {
            return;
        }

        if (cardState == 1) {
            showCard(false);
            hideCard(false);
        } else if (cardState == 2) {
            hideCard(true);
        }
    }

    /**
     * The card is sized to the shown height plus the logo area before asking the presenter to show
     * it, and returns false when there is no presenter or it refuses.
     */
    private boolean showCard(boolean animation) {
        int logoViewHeight = calcLogoHeight(getShowHeight());

        setCardHeight(logoViewHeight);

        boolean showResult = cardPresenter != null && cardPresenter.tryShow();
        String tag = StringDecoder.decode("");
        LogHelper.appendAndLog(new StringBuilder(StringDecoder.decode("")), showResult, tag);
        if (!showResult) {
            return false;
        }

        // The video is resized to the screen height minus the shown height: on a 2340 px tall
        // screen with 881.3 px shown height that is 1458 px.
        int videoViewHeight = calcCardHeight(getShowHeight());
        // The card moves up by the same amount it was sized to, since setCardHeight also gave it a
        // negative bottom margin of that size.
        heightOffset = -logoViewHeight;
        showAnimator = createCardAnimator(true, heightOffset, videoViewHeight, true, animation);
        showAnimator.start();
        fadeAnimator = createFadeAnimator();
        fadeAnimator.start();
        cardState = 2;
        return true;
    }

    /**
     * The target card height is abs(showHeight - hideHeight + heightOffset); the video grows to
     * the screen height minus the hidden height. The card is recorded as shown locally at this
     * point, not when it appeared.
     */
    private void hideCard(boolean animation) {
        float offsetHeight = getShowHeight() - getHideHeight();
        hideAnimator = createCardAnimator(false, offsetHeight + heightOffset, calcCardHeight(getHideHeight()), false, animation);
        hideAnimator.start();
        LocalAdRecorder.getInstance().recordCardShown(adTemplate);
        cardState = 3;
        if (cardPresenter != null) {
            cardPresenter.onHidden();
        }
    }

    /**
     * Keeps height and negative bottom margin equal. Existing FrameLayout params are changed in
     * place; any other kind is replaced with new FrameLayout params that match the parent's width.
     */
    private void setCardHeight(int cardHeight) {
        ViewGroup.LayoutParams currentLayoutParams = cardView.getLayoutParams();

        if (currentLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams cardLayoutParams = (FrameLayout.LayoutParams) currentLayoutParams;
            cardLayoutParams.height = cardHeight;
            cardLayoutParams.bottomMargin = -cardHeight;
            return;
        }

        FrameLayout.LayoutParams cardLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, cardHeight);
        cardLayoutParams.height = cardHeight;
        cardLayoutParams.bottomMargin = -cardHeight;
        cardView.setLayoutParams(cardLayoutParams);
    }

    private int calcCardHeight(float temp) {
        return (int) (ViewLocationUtils.getScreenHeight(getActivity()) - temp);
    }

    /**
     * Adds the logo view height and its bottom margin, both read as pixel dimensions, to the given
     * card height.
     */
    private int calcLogoHeight(float cardHeight) {
        return (int) (cardHeight +
                getContext().getResources().getDimensionPixelSize(R.dimen.ksad_reward_middle_end_card_logo_view_height) +
                getContext().getResources().getDimensionPixelSize(R.dimen.ksad_reward_middle_end_card_logo_view_margin_bottom));
    }

    /**
     * Showing animates the card with an ObjectAnimator to offsetY; hiding animates its layout
     * height from the current height to abs(offsetY), reapplying the params each frame. faked adds
     * the logo animator, and animation decides whether the video height animator joins the set.
     */
    private Animator createCardAnimator(boolean isShow, float offsetY, int height, boolean faked, boolean animation) {
        Logger.d(StringDecoder.decode(""), StringDecoder.decode("") + offsetY + StringDecoder.decode("") + height);
        Animator cardFrameAnimator;
        if (isShow) {
            cardFrameAnimator = ObjectAnimator.ofFloat(cardView, StringDecoder.decode(""), offsetY);
        } else {
            int curHeight = cardView.getHeight();
            final ViewGroup.LayoutParams cardLayoutParams = cardView.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(curHeight, Math.abs(offsetY));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animValue = ((Float) animation.getAnimatedValue()).floatValue();
                    cardLayoutParams.height = (int) animValue;
                    cardView.setLayoutParams(cardLayoutParams);
                }
            });
            cardFrameAnimator = valueAnimator;
        }

        Animator logoViewAnimator = null;
        if (faked) {
            logoViewAnimator = ObjectAnimator.ofFloat(logoView, StringDecoder.decode(""), 0, 255);
        }

        final ViewGroup.LayoutParams blurCoverLayoutParams = blurCoverView.getLayoutParams();
        // Each video height frame is copied onto the blur cover so the cover keeps the same height
        // as the video.
        Animator videoAnimator = videoView.createHeightAnimator(mAdTemplate, height, new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 处理好封面相关
                int heightValue = (int) animation.getAnimatedValue();
                if (blurCoverLayoutParams != null) {
                    blurCoverLayoutParams.height = heightValue;
                    blurCoverView.setLayoutParams(blurCoverLayoutParams);
                }
            }
        });

        long duration = animation ? showDuration : hideDuration;

        // All parts share one duration and ease-out curve, so they start and finish together.
        final Interpolator BEZIER = PathInterpolatorCompat.create(0f, 0f, 0.58f, 1f);
        AnimatorSet finalAnimator = new AnimatorSet();
        finalAnimator.setDuration(duration);
        finalAnimator.setInterpolator(BEZIER);

        if (logoViewAnimator != null) {
            if (animation) {
                finalAnimator.playTogether(cardFrameAnimator, logoViewAnimator, videoAnimator);
            } else {
                finalAnimator.playTogether(cardFrameAnimator, logoViewAnimator);
            }
        } else {
            if (animation) {
                finalAnimator.playTogether(cardFrameAnimator, videoAnimator);
            } else {
                finalAnimator.playTogether(cardFrameAnimator);
            }
        }
        return finalAnimator;
    }

    /**
     * Animates the web card view from 255 to 0 over 200 ms; showCard starts it right after the
     * show animator.
     */
    private Animator createFadeAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(webCardView, StringDecoder.decode(""), 255f, 0f);
        animator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
        animator.setDuration(200);
        return animator;
    }

    /**
     * The presenter is also published on callerContext for other presenters; cardReady turns true
     * only when the presenter reports it is ready.
     */
    private void setupCardPresenter(List<AdTemplate> templates) {
        cardPresenter = new CardPresenter(templates, callerContext.mReportExtData, this);
        callerContext.cardPresenter = cardPresenter;
        cardPresenter.setShowLandingPage(AdCardConfig.shouldShowLandingPage(mAdTemplate));
        cardPresenter.setWebCardListener(webCallback);
        cardPresenter.bind(webContainer, callerContext.mRootContainer, mAdTemplate, callerContext.mApkDownloadHelper, callerContext.mScreenOrientation);
        Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
        cardPresenter.setReadyListener(new BaseCardPresenter.ReadyListener() {
            @Override
            public void onReady() {
                Logger.d(StringDecoder.decode(""), StringDecoder.decode(""));
                callerContext.cardReady = true;
            }
        });
    }

    private float getShowHeight() {
        return ViewLocationUtils.getScreenWidth(getActivity()) / showRatio;
    }

    private float getHideHeight() {
        return ViewLocationUtils.getScreenWidth(getActivity()) / hideRatio;
    }

    @Override
    public final int getPriority() {
        return 0;
    }

    @Override
    public final void onError(int count, String msg) {
        Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + msg);
    }

    @Override
    public final void onRequestResult(int requestInterval) {
        Logger.w(StringDecoder.decode(""), StringDecoder.decode("") + requestInterval);
    }

    /**
     * Wraps a template tagged as an aggregation source and forwards it, doing nothing if no caller
     * context is attached.
     */
    @Override
    public final void onAdTemplate(AdTemplate template) {
        TemplateInfo info = new TemplateInfo(template, AdSourceType.AGGREGATION);
        if (callerContext != null) {
            callerContext.handleTemplateInfo(info);
        }
    }

    /**
     * The argument is cast to PlayEndListener, so comparing with any other type throws
     * ClassCastException.
     */
    @Override
    public final int compareTo(Object converter) {
        return comparePriority((PlayEndListener) converter);
    }

    /**
     * Ascending by priority difference; with this class returning 0, it sorts ahead of listeners
     * with positive priority.
     */
    private int comparePriority(PlayEndListener converter) {
        return getPriority() - converter.getPriority();
    }
}
