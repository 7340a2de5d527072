/*
 * Subscription guide screen. initViews wires the views and starts a looping background video. When
 * a music resource is set, it also lowers the music stream volume and plays looping music through
 * the shared AudioPlayer. initData reads the order id and, when a server config value exists, asks
 * ServerConfigPresenter to load config; onConfigReceived then binds the two price options and
 * starts the countdowns. startPayment works out the amount due from the selected price type, a
 * plan credit and an optional coupon, then hands off to PaymentFlowKt.startPay, with the paying
 * flag blocking overlap until onPaySuccess or onPayFailed clears it.
 */
package com.sdk.globals.payment.ui;

import app.ads.core.AudioPlayer;
import app.ads.core.BasePresenterActivity;
import app.ads.core.ActivityPresenter;
import app.ads.core.StringDecoder;
import app.ads.core.DelayedMessageScheduler;
import app.ads.core.PaymentFlowKt;
import app.ads.core.PaymentManager;
import app.ads.core.ServerConfigCallback;
import app.ads.core.MarkerFileDebugLog;
import app.ads.core.ToastHelper;
import app.ads.core.AppUtils;
import app.ads.core.PayGuideCallback;
import app.ads.core.PayGuideTimer;
import app.ads.core.CommonTipsDialog;
import app.ads.core.PayCountdownTimer;
import app.ads.core.PrefStore;
import app.ads.core.PaymentContext;
import app.ads.core.PayGuideCallback2;
import app.ads.core.ServerConfigPresenter;
import app.ads.core.HelpCallback;
import app.ads.core.StateListener;
import app.ads.core.UserSessionManager;
import app.ads.core.UserStateManager;
import app.ads.core.AdCounter;
import app.ads.core.CountdownTimerHelper;
import app.ads.core.PlayerErrorListener;
import app.ads.core.StringBuilderUtils;
import app.ads.core.PlayerCompletionListener;
import app.ads.core.LoadingDialogManager;
import app.ads.core.LinkListener;
import app.ads.core.PreparedListener;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.globals.payment.bean.HistoryOrderListBean;
import com.sdk.globals.payment.bean.PaymentConfig;
import com.sdk.globals.payment.bean.PriceConfig;
import com.sdk.globals.payment.bean.RedPackageConfig;
import com.sdk.globals.payment.bean.ServerConfigInfo;
import com.sdk.globals.payment.bean.TriggerPayParams;
import com.sdk.globals.payment.ui.ve.PayPriceGuideView;
import com.sdk.globals.payment.ui.ve.PayVideoView;
import com.sdk.payment.R;

import java.io.IOException;

/**
 * 订阅页
 */
public class PayGuideActivity extends BasePresenterActivity implements ServerConfigCallback, View.OnClickListener {


    public View backView;
    public PayPriceGuideView constPriceView, yearPriceView;
    public TextView feeDescView;
    public View privacyView;
    public TextView countMinuteView, countSecondView, countPerSecondView;
    public ImageView musicImageView;
    /**
     * Countdown length in milliseconds, read from AdCounter prefs in onConfigReceived and passed
     * to both PayGuideTimer and PayCountdownTimer.
     */
    public long countdownMillis;
    public CountdownTimerHelper countDownTimer;
    /**
     * Result of AdCounter.showRePayDialog; when false, handleBack finishes the page directly.
     */
    public boolean dialogShown;
    public ServerConfigInfo serverConfig;
    /**
     * Set in onConfigReceived even for a null config; until then handleBack finishes at once, so
     * the re-pay dialog never appears before config arrives.
     */
    public boolean configLoaded;
    public PayVideoView videoView;
    public TextView contentDescView;
    /**
     * A value of -1 means no guide music: the toggle icon is hidden and the audio calls in
     * onClick, onResume, onPause and onDestroy are skipped.
     */
    public int musicResourceId;
    /**
     * True when UserStateManager.isGuideShown() reports the guide as shown; it hides the yearly
     * option, and startPayment then uses the limited-offer price for type 1.
     */
    public boolean limitOffer;
    /**
     * Order id from the launching intent, replaced by a decoded default when empty; it is reported
     * to the login callback and forms the base of the order string sent to payment.
     */
    public String orderId = "";

    /**
     * Tracks the music toggle; it starts true so onResume resumes music, and onClick flips it
     * after pausing or resuming.
     */
    public boolean musicPlaying = true;

    /**
     * Selected price option: 1 for the constant-price view, 2 for the yearly view, defaulting to
     * 1.
     */
    public int priceType = 1;


    @Override
    public int getLayoutId() {
        return R.layout.pay_layout_guide_pay;
    }

    /**
     * The presenter is built with this activity, which implements ServerConfigCallback; initData
     * casts presenter back to ServerConfigPresenter to request config.
     */
    @Override
    public ActivityPresenter createPresenter() {

        return new ServerConfigPresenter(this);
    }

    /**
     * Uses the view fields assigned in initViews; if they are still null these calls throw.
     */
    @Override
    public void onViewCreated() {
        backView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        musicImageView.setOnClickListener(this);
        contentDescView.setOnClickListener(this);


    }

    @Override
    public void initViews() {
        backView = findViewById(R.id.pay_activity_back_iv);
        constPriceView = findViewById(R.id.pay_activity_guide_price_view_const);
        yearPriceView = findViewById(R.id.pay_activity_guide_price_view_year);
        privacyView = findViewById(R.id.pay_layout_open_privacy_tv_top);
        musicImageView = findViewById(R.id.pay_guide_music_iv);
        feeDescView = findViewById(R.id.pay_view_vip_open_fee_desc_tv);
        countMinuteView = findViewById(R.id.pay_re_pay_dialog_count_minute_tv);
        countSecondView = findViewById(R.id.pay_re_pay_dialog_count_second_tv);
        countPerSecondView = findViewById(R.id.pay_re_pay_dialog_count_per_second_tv);
        videoView = findViewById(R.id.pay_act_guide_videview);
        contentDescView = findViewById(R.id.pay_view_vip_open_content_desc_tv);

        PaymentConfig paymentConfig = PaymentContext.SingletonHolder.instance.paymentConfig;
        int resId = paymentConfig.getGuidePageVideoResourceId();
        musicResourceId = paymentConfig.getGuidePageMusicResourceId();

        // The URI is built from decoded prefixes, the package name and the configured video
        // resource id.
        videoView.setVideoURI(Uri.parse(StringDecoder.decode("") + getPackageName() + StringDecoder.decode("") + resId));
        // On completion the player is set to loop and restarted, so after the first pass the video
        // keeps repeating.
        videoView.setOnCompletionListener(mp -> {
            mp.setLooping(true);
            mp.start();
        });

        if (musicResourceId != -1) {
            AudioPlayer audioPlayer = AudioPlayer.getInstance();
            // Remember the current music volume and lower it while the guide music plays
            try {
                AudioManager audioManager = (AudioManager) PaymentContext.SingletonHolder.instance.application
                        .getSystemService(StringDecoder.decode(""));
                // savedVolume lives on the shared AudioPlayer so onPause can restore it when the
                // activity finishes.
                audioPlayer.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // A muted stream is left alone; otherwise the volume drops to 35% of max, e.g. a
                // max of 15 gives (int) 5.25 = 5.
                if (audioPlayer.savedVolume != 0) {
                    MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + audioPlayer.savedVolume);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * (35 / 100.0F)), 0);
                }
            } catch (Exception ignored) {
            }

            AudioPlayer player = AudioPlayer.SingletonHolder.instance;
            int musicResId = musicResourceId;
            PayGuideCallback callback = new PayGuideCallback(this);
            // A resource id of 0 skips playback setup, although the volume has already been
            // lowered above.
            if (musicResId != 0) {
                // PayGuideCallback is attached before preparation starts; it is cleared again on
                // IOException and in onDestroy.
                player.listener = callback;
                MediaPlayer mediaPlayer = player.mediaPlayer;
                // The shared MediaPlayer is created once, with media attributes and listeners
                // bound to the AudioPlayer; a reused player that is still playing is stopped
                // first.
                if (mediaPlayer == null) {
                    player.mediaPlayer = new MediaPlayer();
                    AudioAttributes attributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setFlags(2).setUsage(AudioAttributes.USAGE_MEDIA)
                            .build();
                    player.mediaPlayer.setAudioAttributes(attributes);
                    player.mediaPlayer.setOnErrorListener(new PlayerErrorListener(player));
                    player.mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(player));
                    player.mediaPlayer.setOnPreparedListener(new PreparedListener(player));
                } else if (mediaPlayer.isPlaying()) {
                    player.mediaPlayer.stop();
                }
                try {
                    // reset returns the player to the idle state that setDataSource requires,
                    // whether it is new, stopped or previously prepared.
                    player.mediaPlayer.reset();
                    MarkerFileDebugLog.logWithTag(AudioPlayer.TAG, StringDecoder.decode("") + musicResId);
                    Context context = PaymentContext.SingletonHolder.instance.application;
                    player.mediaPlayer.setDataSource(context,
                            Uri.parse(StringDecoder.decode("") + context.getPackageName() + StringDecoder.decode("") + musicResId));
                    // Preparation is asynchronous and completes through the PreparedListener
                    // registered above; looping makes the track repeat.
                    player.mediaPlayer.prepareAsync();
                    player.mediaPlayer.setLooping(true);
                } catch (IOException e) {
                    MarkerFileDebugLog.logWithTag(AudioPlayer.TAG, StringDecoder.decode("") + e.getMessage());
                    player.listener = null;
                    e.printStackTrace();
                }
            }
        } else {
            // Without music, the toggle icon is hidden.
            musicImageView.setVisibility(View.GONE);
        }


        // Stores the current time in AdCounter under a decoded key each time the page opens.
        AdCounter.putLong2(StringDecoder.decode(""), System.currentTimeMillis());
        limitOffer = UserStateManager.isGuideShown();
        if (limitOffer) {
            yearPriceView.setVisibility(View.GONE);
        }


    }

    @Override
    public void initData() {

        // Requests config only when a server config value is set; otherwise onConfigReceived never
        // runs, configLoaded stays false and handleBack finishes at once.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra(StringDecoder.decode(""));
        }
        // getStringExtra returns null when the extra is missing, and TextUtils.isEmpty covers both
        // null and empty.
        if (TextUtils.isEmpty(orderId)) {
            orderId = StringDecoder.decode("");
        }

        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + orderId);
        PaymentContext.SingletonHolder.instance
                .loginCallback
                .onValue(StringDecoder.decode(""), orderId);

        if (!TextUtils.isEmpty(PaymentContext.SingletonHolder.instance.paymentConfig.getServerConfig())) {
            ((ServerConfigPresenter) presenter).loadServerConfig();
        }
    }

    @Override
    public void onConfigReceived(ServerConfigInfo config) {
        serverConfig = config;
        configLoaded = true;
        if (serverConfig == null) {
            finish();
            return;
        }
        constPriceView.bind(serverConfig.getPriceConfig(), 1, true, v -> {
            priceType = 1;
            constPriceView.updateBackground(true);
            yearPriceView.updateBackground(false);
            feeDescView.setText(StringDecoder.decode(""));
        });

        yearPriceView.bind(serverConfig.getPriceConfig(), 2, false, v -> {
            priceType = 2;
            yearPriceView.updateBackground(true);
            constPriceView.updateBackground(false);
            feeDescView.setText(StringDecoder.decode(""));
        });

        feeDescView.setText(StringDecoder.decode(""));

        PaymentManager.registerLifecycle();

        // The countdown length defaults to 600 * 1000 = 600000 ms when the key is absent; a read
        // error leaves it at 0.
        String key = StringDecoder.decode("");
        long time = 0L;
        try {
            time = AdCounter.prefs.getLong(key, 600 * 1000);
        } catch (Exception ignored) {
        }

        countdownMillis = time;
        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + countdownMillis);

        // PayGuideTimer runs over countdownMillis with a 1000 ms interval; onDestroy cancels it.
        countDownTimer = new PayGuideTimer(this, countdownMillis, 1000);
        countDownTimer.start();

        // A second timer is queued on the shared scheduler under 1011; onDestroy cancels by the
        // same 1011, so the two values must stay in step.
        DelayedMessageScheduler.SingletonHolder.instance.schedule(
                new PayCountdownTimer(this, 1011, countdownMillis, 8)
        );
    }


    /**
     * VIP users and pages whose config never loaded leave at once. Otherwise a re-pay dialog may
     * show: its onBegin finishes the page and its onEnd retries payment, and if no dialog was
     * shown the page finishes.
     */
    public final void handleBack() {

        if (UserStateManager.isVip()) {
            finish();
            return;
        }


        if (!configLoaded) {
            finish();
            return;
        }

        dialogShown = AdCounter.showRePayDialog(this, new StateListener() {
            @Override
            public void onBegin() {
                PayGuideActivity.this.finish();
            }

            @Override
            public void onEnd() {
                PayGuideActivity.retryPayment(PayGuideActivity.this);
            }
        }, serverConfig);
        if (!dialogShown) {
            finish();
        }
    }

    /**
     * Static entry used by the dialog's onEnd callback to restart payment on the given activity.
     */
    public static void retryPayment(PayGuideActivity activity) {

        activity.startPayment();
    }


    /**
     * Dispatches by view id. Back runs the same path as the system back key, the privacy text
     * sends event 3 to the configured LinkListener when one exists, the music icon toggles
     * playback, and the content description starts payment.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_activity_back_iv) {
            handleBack();
        } else if (id == R.id.pay_layout_open_privacy_tv_top) {

            LinkListener thirdProvideListener = PaymentContext.SingletonHolder.instance.paymentConfig.getEventListener();
            if (thirdProvideListener != null) {
                thirdProvideListener.onEvent(3);
            }
        } else if (id == R.id.pay_guide_music_iv) {


            // The icon shows pay_guide_music_open while playing and the _state variant while
            // paused.
            if (musicResourceId != -1) {
                if (musicPlaying) {
                    AudioPlayer.getInstance().pause();
                } else {
                    AudioPlayer.getInstance().resume();
                }

                musicPlaying = !musicPlaying;

                musicImageView.setImageResource(musicPlaying ? R.drawable.pay_guide_music_open : R.drawable.pay_guide_music_open_state);

            }

        } else if (id == R.id.pay_view_vip_open_content_desc_tv) {

            startPayment();
        }

    }

    /**
     * Stops early with a toast when no user is logged in (also opening login), when a payment is
     * already in flight, or when getAppVersion returns 1.
     */
    public final void startPayment() {

        if (PaymentContext.SingletonHolder.instance.userInfo == null) {
            ToastHelper.show(StringDecoder.decode(""));
            PaymentFlowKt.goToLogin();
            return;
        }

        if (paying) {
            ToastHelper.show(StringDecoder.decode(""));
            return;
        }
        // The getAppVersion value sets a credit: 2 subtracts the one-year price, 3 the one-month
        // price, and any other value leaves higher at 0.
        int oldType = UserStateManager.getAppVersion();
        if (oldType == 1) {
            ToastHelper.show(StringDecoder.decode(""));
            return;
        }

        PriceConfig priceConfig = PaymentContext.SingletonHolder.instance.paymentConfig.getPriceConfig();

        float higher = 0;
        if (oldType == 2) {
            higher = priceConfig.getOneYearPrice();
        } else if (oldType == 3) {
            higher = priceConfig.getOneMonthPrice();
        }


        boolean isUseRedPacket = false;
        float redPackeetPrice = 0;
        String amount = null;
        float leastAmount = 0;
        // For type 1 the base price depends on state: the limited-offer price when the guide flag
        // is set, the constant price before the notice has been shown, and the getJianLouPrices
        // price after it; the first and last cases also set a suffix for the order string. E.g. a
        // constant price of 30 with higher 0 gives 30.
        if (priceType == 1) {
            if (UserStateManager.isGuideShown()) {
                leastAmount = priceConfig.getLimitOffersPrices() - higher;
                amount = StringDecoder.decode("");
            } else if (!UserStateManager.isNoticeShown()) {
                leastAmount = priceConfig.getConstPrice() - higher;
            } else {
                leastAmount = priceConfig.getJianLouPrices() - higher;

                amount = StringDecoder.decode("");
            }
        } else if (priceType == 2) {
            if (priceConfig.getOneYearPrice() > higher) {
                leastAmount = priceConfig.getOneYearPrice() - higher;
            }
        } else if (priceType == 3) {
            if (priceConfig.getOneMonthPrice() > higher) {
                leastAmount = priceConfig.getOneMonthPrice() - higher;
            }
        }


        // A non-positive amount ends the flow, with a toast only when oldType is 2 or 3. E.g.
        // priceType 2 with oldType 2 gives yearly price minus itself, which is 0.
        if (leastAmount <= 0) {
            if (oldType == 2) {
                ToastHelper.show(StringDecoder.decode(""));
                return;

            } else if (oldType == 3) {
                ToastHelper.show(StringDecoder.decode(""));
                return;
            }
            return;
        }

        RedPackageConfig rpc = PaymentContext.SingletonHolder.instance.paymentConfig.getRedPackageConfig();
        // The coupon applies only when the red-package config is open, the first flag is set, the
        // second is not, and the config is not in show mode; onPaySuccess sets the second flag
        // after a coupon payment.
        if (RedPackageConfig.RedPackageHelper.open(rpc)) {

            boolean i = PrefStore.INSTANCE.getFirstFlag();
            boolean j = PrefStore.INSTANCE.getSecondFlag();

            if (i && !j) {
                boolean isShowMode = RedPackageConfig.RedPackageHelper.isInShowMode(rpc);
                if (!isShowMode) {

                    redPackeetPrice = RedPackageConfig.RedPackageHelper.getCouponPrice(rpc);

                    leastAmount -= redPackeetPrice;
                    // A coupon larger than the price leaves a 0.1 floor, e.g. 5.0 - 8.0 = -3.0
                    // becomes 0.1.
                    if (leastAmount < 0) {
                        leastAmount = 0.1F;
                    }
                    isUseRedPacket = true;
                }
            }
        }


        // Rounded to two decimals before it is logged and sent as a string.
        leastAmount = AppUtils.roundToTwoDecimals(leastAmount);

        // Set before the asynchronous call and reset only in onPaySuccess or onPayFailed, so
        // repeat taps are rejected in between.
        paying = true;

        LoadingDialogManager.SingletonHolder.instance.showDelayed(this, false, StringDecoder.decode(""));

        if (TextUtils.isEmpty(orderId)) orderId = StringDecoder.decode("");

        MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + orderId + StringDecoder.decode("") + "1" + StringDecoder.decode("") + priceType + StringDecoder.decode("") + leastAmount + StringDecoder.decode("") + isUseRedPacket);

        // Effectively final copies captured by the anonymous callback.
        boolean finalUseRedPacket = isUseRedPacket;
        float finalLeastAmount = leastAmount;
        float finalRedPackeetPrice = redPackeetPrice;
        // The last TriggerPayParams argument is the order id, with the suffix appended when one
        // was chosen above; onSuccess passes its second argument to onPaySuccess as the order id.
        PaymentFlowKt.startPay(this,
                new TriggerPayParams(1, String.valueOf(priceType), String.valueOf(leastAmount), isUseRedPacket, StringDecoder.decode(""), !TextUtils.isEmpty(amount) ? StringBuilderUtils.concat(orderId, amount) : orderId),
                new HelpCallback() {
                    @Override
                    public void onSuccess(String a, String b) {
                        onPaySuccess(PayGuideActivity.this, finalUseRedPacket, b, finalLeastAmount, finalRedPackeetPrice);
                    }

                    @Override
                    public void onFail(int a, String msg) {
                        onPayFailed(PayGuideActivity.this, msg);
                    }


                });

    }

    /**
     * Restarts the video and resumes the music unless the toggle has paused it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!videoView.isPlaying()) {
            videoView.start();
        }


        if (musicPlaying) {
            if (musicResourceId != -1) {
                AudioPlayer.getInstance().resume();
            }
        }
    }

    /**
     * Pauses video and music on every pause; only when finishing does it restore the saved volume
     * and send event 6 to the LinkListener.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        if (musicResourceId != -1) {
            AudioPlayer.getInstance().pause();

            if (isFinishing()) {
                AudioPlayer audioPlayer = AudioPlayer.SingletonHolder.instance;
                // Restore the music volume saved before the guide music started
                try {
                    AudioManager audioManager = (AudioManager) PaymentContext.SingletonHolder.instance.application
                            .getSystemService(StringDecoder.decode(""));
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioPlayer.savedVolume, 0);
                } catch (Exception ignored) {
                }
            }
        }

        if (isFinishing()) {
            LinkListener thirdProvideListener = PaymentContext.SingletonHolder.instance.paymentConfig.getEventListener();
            if (thirdProvideListener != null) {
                thirdProvideListener.onEvent(6);
            }
        }
    }

    /**
     * Cancels the countdown, stops the video, and stops and resets the shared MediaPlayer without
     * releasing it, so initViews can reuse it later. It also detaches the listener and cancels the
     * scheduled 1011 message.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        videoView.pause();
        videoView.stopPlayback();
        if (musicResourceId != -1) {
            AudioPlayer audioPlayer = AudioPlayer.getInstance();
            try {
                if (audioPlayer.mediaPlayer != null) {
                    if (audioPlayer.mediaPlayer.isPlaying()) {
                        audioPlayer.mediaPlayer.stop();
                    }
                    audioPlayer.mediaPlayer.reset();
                    audioPlayer.listener = null;
                }
            } catch (Exception ignored) {
            }
        }

        DelayedMessageScheduler.SingletonHolder.instance.cancel(1011);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * True while a payment begun by startPayment is waiting for its callback.
     */
    public boolean paying = false;


    /**
     * Dismisses the loading dialog, clears paying, forwards the message to the login callback and
     * shows it in a CommonTipsDialog backed by PayGuideCallback2; each failure increments the
     * shared PayActivity2.failCount.
     */
    public static void onPayFailed(PayGuideActivity thisActivity, String msg) {
        LoadingDialogManager.SingletonHolder.instance.dismissDelayed();
        thisActivity.paying = false;
        PaymentContext.SingletonHolder.instance.loginCallback.onValue(StringDecoder.decode(""), "" + msg);
        if (PayActivity2.failCount++ >= 0) {
            CommonTipsDialog.show(thisActivity, StringDecoder.decode(""), StringBuilderUtils.appendAndBuild("", new StringBuilder(), msg), "",
                    StringDecoder.decode(""), new PayGuideCallback2(thisActivity));
        } else {
            ToastHelper.show(StringDecoder.decode("") + msg);
        }
    }

    /**
     * Marks the coupon used when one was applied, clears paying, updates the VIP type from
     * priceType and broadcasts the amount l within this package. It then uploads a history entry
     * holding the coupon amount v and the paid amount l.
     */
    public static void onPaySuccess(PayGuideActivity thisActivity, boolean isCuseBorrow, String orderId, float l, float v) {
        LoadingDialogManager.SingletonHolder.instance.dismissDelayed();
        if (isCuseBorrow) {
            PrefStore.INSTANCE.setSecondFlag();
        }
        thisActivity.paying = false;
        ToastHelper.show(StringDecoder.decode(""));
        UserSessionManager.updateVipType(thisActivity.priceType);

        Intent intent1 = new Intent(StringDecoder.decode(""));
        intent1.setPackage(thisActivity.getPackageName());
        intent1.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent1.putExtra(StringDecoder.decode(""), String.valueOf(l));
        thisActivity.sendBroadcast(intent1);

        // Reads a stored value keyed by orderId, falling back to orderId itself, then overwrites
        // that key with an empty string.
        String value = AdCounter.getString(StringDecoder.decode("") + orderId, orderId);
        AdCounter.putString2(StringDecoder.decode("") + orderId, "");

        long now = System.currentTimeMillis();
        HistoryOrderListBean.HistoryOrderDetailBean detailBean = new HistoryOrderListBean.HistoryOrderDetailBean(thisActivity.priceType, now, 1, v, value, l);

        AdCounter.uploadOrderHistory(detailBean);
    }
}
