/*
 * Runs the launch screen: it gates first use behind a privacy dialog, turns on logging and
 * settings flags by channel, then shows a splash ad before moving on. initViews either shows the
 * dialog, whose confirm calls startLoading with 5000 ms, or calls it directly with 3000 ms.
 * startLoading starts a progress task and posts showSplashAd after that delay, unless ads are
 * disabled. Every exit goes through navigateNext, which a flag keeps to a single run. navigateNext
 * cancels the progress task by its id 100002 and opens either a one-time guide page, the sale page
 * or MainActivity.
 */
package com.dl.jinglei.loud.speaker.ui.act

import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ads.core.AdCounter
import app.ads.core.SplashAdLoader
import app.ads.core.AdUtils
import app.ads.core.DelayedMessageScheduler
import app.ads.core.AppDebugLog
import app.ads.core.LoggingConfig
import app.ads.core.PresenterBase
import app.ads.core.PrivacyRemindDialog
import app.ads.core.DelayedMessageTask
import app.ads.core.SdkInitializer
import app.ads.core.ServerConfigManager
import app.ads.core.Settings2
import app.ads.core.SplashAdListener
import app.ads.core.SplashCountDownTimer
import app.ads.core.StringDecoder
import app.ads.core.ViewHost
import app.ads.core.ViewHostWrapper
import app.ads.core.register
import app.ads.core.setCurrentActivity
import com.dl.common.base.BaseActivity
import com.dl.jinglei.loud.R

/**
 * 闪屏页
 *
 */
class SplashActivity : BaseActivity(), ViewHost {
    /**
     * Assigned and started by showSplashAd.
     */
    @JvmField
    var countDownTimer: CountDownTimer? = null
    /**
     * Set by the first navigateNext so that later calls from the ad listener, the timer or the
     * ad-disabled path do nothing.
     */
    private var isNavigated = false

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun createPresenter(): PresenterBase<*> = ViewHostWrapper(this)

    override fun isStatusBarEnabled(): Boolean {
        return false
    }

    override fun initViews() {
        // A relaunch into an existing task finishes here instead of showing the splash screen
        // again.
        if (!isTaskRoot()) {
            finish()
            return
        }
        ServerConfigManager.refreshConfig(true)

        if (!SdkInitializer.enabled) {
            PrivacyRemindDialog.show(
                this,
                object : PrivacyRemindDialog.PrivacyRemindListener {
                    override fun onConfirm() {
                        // The consent is recorded both in SdkInitializer and in prefs before the
                        // SDKs are initialised. The splash then waits 5000 ms instead of the usual
                        // 3000.
                        SdkInitializer.enabled = true
                        AdUtils.putPrefBoolean(StringDecoder.decode(""), true)
                        SdkInitializer.Holder.instance.initSdks()
                        loadDelayed(this@SplashActivity, 5000)
                    }

                    override fun onCancel() {
                        // Declining the dialog closes the app at the splash screen.
                        finish()
                    }
                }
            )
            return
        }

        startLoading(3 * 1000L)
    }

    fun startLoading(duration: Long) {
        StringDecoder.decode("")
        // Logging is turned on only if it is off, the channel lacks the marker, and the server has
        // not closed tt events.
        if (!LoggingConfig.loggingEnabled
            && !SdkInitializer.Holder.instance.channel.contains(StringDecoder.decode(""))
        ) {
            if (ServerConfigManager.isTtEventClosed()) {
                AppDebugLog.error(StringDecoder.decode(""), StringDecoder.decode(""))
            } else {
                LoggingConfig.loggingEnabled = true
            }
        }

        StringDecoder.decode("")
        // Enabled only when the channel contains none of the markers
        if (!(SdkInitializer.Holder.instance.channel.contains(StringDecoder.decode(""))
                    || SdkInitializer.Holder.instance.channel.contains(StringDecoder.decode(""))
                    || SdkInitializer.Holder.instance.channel.contains(StringDecoder.decode("")))
            && !Settings2.enabled
        ) {
            Settings2.enabled = true
        }
        // With ads disabled the user skips straight on, with no progress bar and no ad.
        if (ServerConfigManager.isAdDisabled()) {
            navigateNext()
            return
        }
        register()
        var progress = 0
        findViewById<ProgressBar>(R.id.act_main_pb).visibility = View.VISIBLE
        // Id 100002 lets navigateNext cancel this task. Each tick adds one to the bar, and
        // onFinish does nothing.
        DelayedMessageScheduler.Holder.instance.schedule(object : DelayedMessageTask(100002, 12000L, 80) {
            public override fun onFinish() {
            }

            public override fun onTick(millisUntilFinished: Long) {
                progress++
                findViewById<ProgressBar>(R.id.act_main_pb)?.setProgress(progress)
            }
        })
        // Handler() binds to the current thread's looper, which here is the main thread. The
        // isFinishing check skips the ad if the user has already left.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                if (!isFinishing) showSplashAd(this@SplashActivity)
            }
        }, duration)
    }

    companion object {
        @JvmStatic
        fun proceedToNext(activity: SplashActivity) {
            activity.navigateNext()
        }

        @JvmStatic
        fun showSplashAd(activity: SplashActivity) {
            val config = ServerConfigManager.config
            // A missing config defaults to type 2. Type 3 skips the ad, and type 1 adds a provider
            // key.
            val splashAdType = if (config == null) 2 else config.splashAdType
            if (splashAdType == 3) {
                activity.navigateNext()
                return
            }

            AdUtils.putPrefBoolean(StringDecoder.decode(""), false)
            setCurrentActivity(activity)

            // The timer is started before the load, so it runs whether or not the loader calls
            // back.
            activity.countDownTimer = SplashCountDownTimer(activity, 7000, 1000)
            activity.countDownTimer?.start()

            val trackingUtils = AdUtils.getPrefBoolean(StringDecoder.decode(""), true)
            // The flag defaults to true and is written back as true, so it is stored explicitly
            // the first time. It then selects which of two ad keys is used.
            if (trackingUtils) {
                AdUtils.putPrefBoolean(StringDecoder.decode(""), true)
            }
            val adKey = if (trackingUtils) {
                StringDecoder.decode("")
            } else {
                StringDecoder.decode("")
            }
            // Any type other than 1 passes an empty provider key.
            val providerKey = if (splashAdType == 1) {
                StringDecoder.decode("")
            } else {
                ""
            }
            AppDebugLog.log(StringDecoder.decode("") + splashAdType)
            SplashAdLoader().load(
                activity,
                adKey,
                providerKey,
                activity.findViewById<RelativeLayout>(R.id.ad_container),
                SplashAdListener(activity)
            )
        }

        @JvmStatic
        fun loadDelayed(activity: SplashActivity, time: Long) {
            activity.startLoading(time)
        }
    }

    /**
     * 统一的页面跳转出口。
     */
    fun navigateNext() {
        // Only the first call proceeds.
        if (isNavigated) return
        isNavigated = true
        if (ServerConfigManager.isSaleModeOn()) {
            // In sale mode an interstitial is loaded here ahead of time.
            AdCounter.loadInterstitial(StringDecoder.decode(""))
        }
        DelayedMessageScheduler.Holder.instance.cancel(100002)
        // The guide page appears at most once, because its pref flag is cleared before launch and
        // the method returns without opening the main screen.
        if (AdCounter.shouldShowForcePage() && AdUtils.getPrefBoolean(StringDecoder.decode(""), true)) {
            AdUtils.putPrefBoolean(StringDecoder.decode(""), false)
            VoiceVipGuideActivity.launch(this)
            finish()
            return
        }
        if (ServerConfigManager.isSaleModeOn()) {
            // The application context is passed here. For MainActivity, start sets
            // FLAG_ACTIVITY_NEW_TASK.
            FragPageActivity.start(SdkInitializer.Holder.instance.application, 1)
        } else {
            MainActivity.start(this)
        }
        finish()
    }
}
