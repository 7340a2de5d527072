/*
 * Shows a splash ad before the main screen, or goes straight to MainActivity when ads are disabled
 * or the server config sets splash type 3. initData registers this activity with the ad library,
 * starts a 5-second timeout on the main-thread handler, then loads the ad into ad_container with
 * adListener. The screen is left by the config skip, the timeout task or the ad's dismissal.
 * goToMain sets adFinished, and the timeout and dismissal paths check it, so only the first of
 * them navigates. Pending handler work is cleared when the ad loads, when it is dismissed and in
 * onDestroy.
 */
package com.dl.jinglei.loud.speaker.ui.act

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import app.ads.core.AbstractSubscriber
import app.ads.core.SplashAdLoader
import app.ads.core.AdResult
import app.ads.core.AnalyticsReporter as Analytics2
import app.ads.core.AppDebugLog
import app.ads.core.ViewHostWrapper
import app.ads.core.PresenterBase
import app.ads.core.ServerConfigManager
import app.ads.core.StringDecoder
import app.ads.core.ViewHost
import app.ads.core.AdLoaderKt.setCurrentActivity
import com.dl.common.base.BaseActivity
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.bean.ServerCommonConfig

@SuppressLint("NonConstantResourceId")
class AdActivity : BaseActivity(), ViewHost {

    @JvmField
    var adFinished: Boolean = false

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Posted for 5000 ms in initData. It fires only if onAdLoaded has not yet removed it and no
     * other path has already called goToMain.
     */
    private val timeoutTask: Runnable = object : Runnable {
        override fun run() {
            if (!adFinished) {
                goToMain()
            }
        }
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Receives the splash loader's callbacks. Loading stops the timeout, and dismissal is then the
     * only way out besides destruction.
     */
    private val adListener: AbstractSubscriber = object : AbstractSubscriber() {
        override fun onAdLoaded(adResult: AdResult) {
            AppDebugLog.log(StringDecoder.decode(""))
            Analytics2.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")))
            // Once an ad is showing, cancelling the timeout keeps the 5 s limit from cutting it
            // off.
            mainHandler.removeCallbacksAndMessages(null)
        }

        override fun onAdDismiss() {
            AppDebugLog.log(StringDecoder.decode(""))
            mainHandler.removeCallbacksAndMessages(null)
            // The timeout may already have navigated away. In that case dismissal does nothing
            // more.
            if (!adFinished) {
                val adContainer = findViewById<RelativeLayout>(R.id.ad_container)
                if (adContainer != null) {
                    // The ad views are cleared from the container before leaving.
                    adContainer.removeAllViews()
                }
                goToMain()
                finish()
            }
        }

        override fun onAdClicked() {
        }

        override fun onError(errorMsg: String) {
            AppDebugLog.log(StringDecoder.decode("") + errorMsg)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ad
    }

    override fun createPresenter(): PresenterBase<*> {
        return ViewHostWrapper(this)
    }

    override fun initData() {
        val config: ServerCommonConfig? = ServerConfigManager.config
        // A missing config is treated as type 2, which loads an ad without the extra argument that
        // type 1 adds.
        val splashType = if (config == null) 2 else config.splashAdType
        if (ServerConfigManager.isAdDisabled() || splashType == 3) {
            goToMain()
            finish()
            return
        }
        // This must run before the load call so the ad library has the current activity when it
        // shows the splash.
        setCurrentActivity(this)
        Analytics2.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")))
        // The timeout is armed before loading starts, so a load that never calls back still leaves
        // after 5 seconds.
        mainHandler.postDelayed(timeoutTask, 5000L)
        Analytics2.reportEvent(StringDecoder.decode(""), Pair.create(StringDecoder.decode(""), StringDecoder.decode("")))
        val loader = SplashAdLoader()
        // Only splash type 1 passes the decoded second argument; other types pass an empty one.
        // The ad renders into ad_container and reports to adListener.
        loader.load(this, StringDecoder.decode(""), if (splashType == 1) StringDecoder.decode("") else "", findViewById(R.id.ad_container), adListener)
    }

    /**
     * Marks the splash as finished and always finishes this activity. MainActivity is started only
     * when its isVisible flag is false, so an already showing main screen is not opened a second
     * time.
     */
    fun goToMain() {
        adFinished = true
        if (!MainActivity.isVisible) {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        // Clearing pending callbacks stops timeoutTask from running goToMain on a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null)
        AppDebugLog.log(StringDecoder.decode(""))
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes Back, so the user cannot leave while the splash is showing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppDebugLog.log(StringDecoder.decode(""))
    }

    /**
     * Creates the map on first use and caches each findViewById result. A view id that resolves to
     * null is stored as null, so every later call for that id looks it up again.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache?.get(viewId)
        if (v == null) {
            v = findViewById(viewId)
            viewCache?.put(viewId, v)
        }
        return v
    }
}
