/*
 * Shows a three-image onboarding sequence and then either leaves for the next screen or switches
 * to a looping video step whose button is handed to VipGuideClickListener. initViews binds the
 * views that initListeners and initData then use, so it has to run before them. initData sets the
 * video source and can skip the images when a stored flag is already true. goNextOrMain is the
 * branch point: it either launches FragPageActivity or MainActivity and finishes, or hides the
 * images and starts the video. onResume counts visits in preferences and can post a
 * DelayedGuideAction, and the static tryAddShortcut adds or removes a launcher shortcut based on
 * VIP state, a stored flag and the price config.
 */
package com.dl.jinglei.loud.speaker.ui.act;

import app.ads.core.AdGate;
import app.ads.core.AdUtils;
import app.ads.core.AdUtils2;
import app.ads.core.DelayedGuideAction;
import app.ads.core.ErrorReporter;
import app.ads.core.AppDebugLog;
import app.ads.core.VipGuidePresenter;
import app.ads.core.VipGuideView;
import app.ads.core.PaymentContext;
import app.ads.core.PresenterBase;
import app.ads.core.SdkInitializer;
import app.ads.core.ServerConfigManager;
import app.ads.core.ShortcutHelper;
import app.ads.core.StringDecoder;
import app.ads.core.UserStateManager;
import app.ads.core.VideoSwitchClickListener;
import app.ads.core.VipGuideClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dl.common.base.BaseActivity;
import com.dl.jinglei.loud.R;
import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.PriceConfig;

public class VoiceVipGuideActivity extends BaseActivity implements VipGuideView {

    /**
     * Holds the current guide image and doubles as its tap target; goNextOrMain clears and hides
     * it to reveal the video.
     */
    public ImageView playGuideBg;
    public TextView playGuideBtn;
    public VideoView guideVideoView;
    public ImageView closeButton;

    public int startCount = 0;


    /**
     * Tapping through these in order advances guideIndex; a tap on the last one ends the image
     * step.
     */
    public static final int[] guideImages = new int[]{
            R.mipmap.voice_vip_guide1,
            R.mipmap.voice_vip_guide2,
            R.mipmap.voice_vip_guide3,
    };

    // 当前展示的引导图下标
    public int guideIndex = 0;

    /**
     * Built in initData from decoded parts, the package name and the raw resource id; only index 0
     * is ever loaded.
     */
    public String[] videoUrls;

    /**
     * 按本地记录与服务端配置决定是否添加快捷方式
     */
    public static void tryAddShortcut(VoiceVipGuideActivity activity) {
        String key = StringDecoder.decode("");
        // Defaults to false when nothing is stored yet, so a first run takes the creation branch
        // below if the other conditions hold.
        boolean added = AdUtils.getPrefBoolean(key, false);
        AppDebugLog.log(StringDecoder.decode("") + added);
        // VIP users with the flag set get their shortcuts removed; the flag itself is left as it
        // is.
        if (UserStateManager.isVip() && added) {
            ShortcutHelper.removeShortcuts(activity.getApplicationContext());
        } else {
            ServerCommonConfig config = ServerConfigManager.config;
            // A missing server config counts as enabled; otherwise getIsOpenVipShortCut must be 1,
            // and the user must be non-VIP with the flag still unset.
            if ((config == null || config.getIsOpenVipShortCut() == 1) && !added && !UserStateManager.isVip()) {
                PaymentConfig paymentConfig = PaymentContext.Holder.INSTANCE.paymentConfig;
                AppDebugLog.log(StringDecoder.decode("") + paymentConfig);
                if (paymentConfig != null) {
                    PriceConfig priceConfig = paymentConfig.getPriceConfig();
                    if (priceConfig != null) {
                        float limitOffersPrices = priceConfig.getLimitOffersPrices();
                        // Only a positive limit-offer price on API 23 or later creates a shortcut;
                        // the label is the float price followed by a decoded suffix, e.g. 9.9
                        // gives "9.9" then that suffix.
                        if (limitOffersPrices > 0.0F && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ShortcutHelper.createShortcut(activity.getApplicationContext(),
                                    limitOffersPrices + StringDecoder.decode(""));
                            // Records a stored flag as true once the shortcut has been created.
                            AdUtils.putPrefBoolean(StringDecoder.decode(""), true);
                            AppDebugLog.log(StringDecoder.decode(""));
                        }
                    }
                }
            }
        }
    }

    @Override
    public PresenterBase createPresenter() {
        return new VipGuidePresenter(this);
    }

    @Override
    public void initData() {
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so the
        // decoded value must be a valid colour.
        AdUtils.setStatusBarColor(VoiceVipGuideActivity.this, Color.parseColor(StringDecoder.decode("")));
        videoUrls = new String[]{
                StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + R.raw.voice_vip_guide_sc
        };
        guideVideoView.setVideoURI(Uri.parse(videoUrls[0]));

        // Restarts playback and turns looping on after the first completion, so from then on the
        // video repeats.
        guideVideoView.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });

        guideVideoView.setOnClickListener(new VideoSwitchClickListener(this));

        // When the stored flag is already true, the image step is skipped and the same branching
        // as a final image tap runs at once.
        if (AdUtils.getPrefBoolean(StringDecoder.decode(""), false)) {
            goNextOrMain();
        }


    }

    /**
     * Returns without touching the views when no forced page is needed; otherwise it stays on this
     * screen and moves to the video step.
     */
    public final void goNextOrMain() {
        if (!AdUtils2.shouldShowForcePage()) {
            if (ServerConfigManager.isSaleModeOn()) {
                // Started from the application context with the argument 1.
                FragPageActivity.start(SdkInitializer.InstanceHolder.instance.application, 1);
            } else {
                MainActivity.start(VoiceVipGuideActivity.this);
            }
            // Finishing here keeps the guide off the back stack once the user has moved on.
            finish();
            return;
        }
        // Clearing the background and hiding the image view uncovers the video view underneath.
        playGuideBg.setBackground(null);
        playGuideBg.setVisibility(View.GONE);
        guideVideoView.start();
        playGuideBtn.setBackgroundResource(R.mipmap.voice_vip_guide_next_use);
        playGuideBtn.setOnClickListener(new VipGuideClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the video that onPause paused.
        guideVideoView.resume();

        // Visit counter stored in preferences: the first resume stores 1 and the second stores 2,
        // which is the first count that can trigger the delayed action if the other stored flag is
        // true.
        int count = AdUtils.getPrefInt(StringDecoder.decode(""), 0) + 1;

        AdUtils.putPrefInt(StringDecoder.decode(""), count);

        boolean isLoadFinished = AdUtils.getPrefBoolean(StringDecoder.decode(""), false);

        if (count >= 2 && isLoadFinished) {
            // Posting on the video view runs the action on the UI thread about 1000 ms later.
            guideVideoView.postDelayed(new DelayedGuideAction(VoiceVipGuideActivity.this), 1000L);
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the guide the root of a fresh task and allows launching from
     * a non-Activity context; the transition animation is turned off only when the caller is an
     * Activity.
     */
    public static void launch(Context context) {
        Intent i = new Intent(context, VoiceVipGuideActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }


    public static void loopVideo(MediaPlayer mp) {
        mp.start();
        mp.setLooping(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.voice_activity_vip_guide;
    }

    @Override
    public void initListeners() {
        // The modulo keeps the index inside the array bounds.
        playGuideBg.setImageResource(guideImages[guideIndex % guideImages.length]);
        playGuideBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name ends with the 1-based page number, so a tap on the first image
                // reports 1.
                ErrorReporter.trackEventWithValue(StringDecoder.decode("") + (guideIndex + 1), StringDecoder.decode(""));
                // With three images, a tap while index 2 is shown stores the flag and branches on;
                // earlier taps only advance the image.
                if (guideIndex >= guideImages.length - 1) {
                    AdUtils.putPrefBoolean(StringDecoder.decode(""), true);
                    goNextOrMain();
                } else {
                    guideIndex++;
                    playGuideBg.setImageResource(guideImages[guideIndex % guideImages.length]);
                }
            }
        });
    }

    @Override
    public void initViews() {
        playGuideBg = findViewById(R.id.voice_activity_play_guide_bg);
        playGuideBtn = findViewById(R.id.voice_activity_play_guide_btn);

        guideVideoView = findViewById(R.id.voice_activity_vip_guide_video_view);
        closeButton = findViewById(R.id.voice_activity_vip_guide_close);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is nulled after playback stops so the view is not reused after
        // destruction.
        if (guideVideoView != null) {
            guideVideoView.pause();
            guideVideoView.stopPlayback();
            guideVideoView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        guideVideoView.pause();
        try {
            // Any exception from disabling the transition is ignored.
            overridePendingTransition(0, 0);
        } catch (Exception e) {
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the activity while the video is not playing runs the branch again, which
        // either leaves the screen or restarts the video step.
        if (!guideVideoView.isPlaying()) {
            goNextOrMain();
        }

    }
}
