/*
 * Hosts the home screen after the splash screen hands over, and sets up the app's audio effects on
 * first entry. initData handles the home screen shortcut: it removes it for VIP users who already
 * have one, or offers one labelled with the limited offer price. It also decides whether to show a
 * throttled interstitial. initViews fills the shared AudioEffectManager singleton only where its
 * fields are still null, so a recreated activity reuses the existing effects and receiver. It then
 * adds HomeFragment and keeps a reference to it, so that a permission result can restart capture
 * in that fragment.
 */
package com.dl.jinglei.loud.speaker.ui.act

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.audiofx.Equalizer
import android.media.audiofx.LoudnessEnhancer
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ads.core.AdCounter
import app.ads.core.AdUtils
import app.ads.core.AudioEffectManager
import app.ads.core.CacheEntryProvider
import app.ads.core.AppDebugLog
import app.ads.core.PaymentContext
import app.ads.core.PresenterBase
import app.ads.core.ResponseHolder
import app.ads.core.SdkInitializer
import app.ads.core.ServerConfigManager
import app.ads.core.ShortcutHelper
import app.ads.core.StringDecoder
import app.ads.core.UserStateManager
import app.ads.core.register
import com.dl.common.base.BaseActivity
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.frag.HomeFragment

class MainActivity : BaseActivity(), CacheEntryProvider {
    companion object {
        /**
         * Set true at the end of initViews and reset only in onStop when the activity is
         * finishing, so it stays true while the activity is merely in the background.
         */
        @JvmField
        var isVisible = false

        @JvmStatic
        fun start(from: Context) {
            val intent = Intent(from, MainActivity::class.java)
            // NEW_TASK is needed when the caller passes a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            from.startActivity(intent)
        }
    }

    /** Last back press timestamp for double-click exit. */
    var lastBackPressTime: Long = 0

    override fun getLayoutId(): Int {
        return R.layout.ld_activity_main
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, and also from initData on first creation.
        register()
    }

    override fun createPresenter(): PresenterBase<*> = ResponseHolder(this)

    override fun initData() {
        presenter?.let {
            val shortcutAdded = AdUtils.getPrefBoolean(StringDecoder.decode(""), false)
            // VIP users who already have the shortcut lose it. Everyone else falls through to the
            // offer branch.
            if (UserStateManager.isVip() && shortcutAdded) {
                //删除应用桌面快捷方式
                ShortcutHelper.removeShortcuts(it.context)
            } else {
                /** 时机合适，申请添加快捷方式 */
                val shortcutEnabled = ServerConfigManager.config.let { config -> config == null || config.isOpenVipShortCut == 1 }
                if (shortcutEnabled && !shortcutAdded && !ServerConfigManager.isInReviewChannel()) {
                    val limitOffersPrice = PaymentContext.Holder.instance.paymentConfig.priceConfig?.limitOffersPrices ?: 0f
                    // A price of zero covers both a missing price config and no active offer, so
                    // no shortcut is made then. A price of 9.9f gives the label "9.9" followed by
                    // the decoded suffix.
                    if (limitOffersPrice > 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ShortcutHelper.createShortcut(it.context, limitOffersPrice.toString() + StringDecoder.decode(""))
                        }
                        // The flag is saved even below API 23, where no shortcut is created, so
                        // those devices never retry.
                        AdUtils.putPrefBoolean(StringDecoder.decode(""), true)
                        AppDebugLog.log(StringDecoder.decode("") + limitOffersPrice)
                    }
                }
            }
        }

        register()

        // The interstitial is shown when the stored flag (default true) is false or sale mode is
        // on. The flag is then cleared on the next line.
        if (!AdUtils.getPrefBoolean(StringDecoder.decode(""), true) || ServerConfigManager.isSaleModeOn()) {
            AdCounter.showInterstitialThrottled(StringDecoder.decode(""), AdCounter.getInterShowDelay())
        }
        AdUtils.putPrefBoolean(StringDecoder.decode(""), false)
    }

    override fun initViews() {
        AdUtils.setStatusBarColor(this, resources.getColor(R.color.app_base_bg_style_color))
        // Set up the audio effects and the receiver once
        val mgr = AudioEffectManager.getInstance()
        // The application context is used so that the effects and the receiver registered below
        // outlive this activity.
        val context: Context = SdkInitializer.Holder.instance.application
        mgr.context = context
        if (mgr.audioManager == null) {
            mgr.audioManager = context.getSystemService(StringDecoder.decode("")) as AudioManager?
        }
        if (mgr.loudnessEnhancer == null) {
            try {
                // Audio session 0 attaches the enhancer to the global output mix rather than to
                // one player. The gain starts at 0 mB, so there is no boost until changed
                // elsewhere.
                val enhancer = LoudnessEnhancer(0)
                mgr.loudnessEnhancer = enhancer
                enhancer.enabled = true
                enhancer.setTargetGain(0)
                AppDebugLog.info(AudioEffectManager.TAG, StringDecoder.decode(""))
            } catch (e: Throwable) {
                AppDebugLog.error(
                    AudioEffectManager.TAG,
                    StringDecoder.decode("") + e.message
                )
            }
        }
        if (mgr.equalizer == null) {
            try {
                val equalizer = Equalizer(0, 0)
                mgr.equalizer = equalizer
                equalizer.enabled = true
                mgr.bandCount = equalizer.numberOfBands
                // bandLevelRange holds the min and max in millibels, and index 1 is the max. A
                // device reporting [-1500, 1500] stores 1500. One reporting [0, 0] fails the check
                // below and also gets 1500.
                mgr.maxBandLevel = equalizer.bandLevelRange[1]
                if (mgr.maxBandLevel <= 0) {
                    mgr.maxBandLevel = 1500
                }
                AppDebugLog.info(AudioEffectManager.TAG, StringDecoder.decode(""))
                AppDebugLog.info(
                    AudioEffectManager.TAG,
                    StringDecoder.decode("") + mgr.bandCount.toInt() + StringDecoder.decode("") +
                        equalizer.bandLevelRange[0].toInt() + StringDecoder.decode("") + mgr.maxBandLevel.toInt()
                )
            } catch (e: Exception) {
                AppDebugLog.error(
                    AudioEffectManager.TAG,
                    StringDecoder.decode("") + e.message
                )
            }
        }
        // The null guard keeps the receiver registered only once for the life of the singleton.
        if (mgr.receiver == null) {
            mgr.receiver = mgr.AudioReceiver()
            val filter = IntentFilter()
            filter.addAction(StringDecoder.decode(""))
            filter.addAction(StringDecoder.decode(""))
            mgr.context.registerReceiver(mgr.receiver, filter)
            AppDebugLog.info(AudioEffectManager.TAG, StringDecoder.decode(""))
        }
        val homeFragment =
            HomeFragment().also {
                this@MainActivity.homeFragment = it
            }
        homeFragment.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.ld_act_main_page_container, it)
                .show(it)
                .commitAllowingStateLoss()
        }

        isVisible = true
    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // lastBackPressTime starts at 0, so the first press always shows the hint. A press at
        // 10000 ms records that time. A second press at 11500 ms gives a gap of 1500, which is not
        // over 2000, so it exits. A second press at 13000 would show the hint again.
        if (currentTime - lastBackPressTime > 2000) {
            // First tap: show hint and record time
            Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_SHORT).show()
            lastBackPressTime = currentTime
        } else {
            // Second tap within 2 seconds: exit
            AdUtils.putPrefBoolean(StringDecoder.decode(""), false)
            AdUtils.putPrefBoolean(StringDecoder.decode(""), false)
            finish()
        }
    }

    /**
     * Set in initViews so that onRequestPermissionsResult can reach the fragment.
     */
    var homeFragment: HomeFragment? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        homeFragment?.let { frag ->
            if (requestCode == 291 && ContextCompat.checkSelfPermission(
                    frag.activity!!,
                    StringDecoder.decode("")
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                AppDebugLog.debug(StringDecoder.decode(""))
                // playing is reset before startCapture so that capture starts again from a stopped
                // state.
                frag.playing = false
                frag.startCapture()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            isVisible = false
        }
    }

}
