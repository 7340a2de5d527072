/*
 * Shows the about screen with the title, the installed version name, and rows that open privacy
 * pages in WebViewActivity or a contact URL through AdUtils.openUrl. BaseActivity drives it
 * through getLayoutId, initListeners, initData and createPresenter, and every tap goes through the
 * single onClick. When RewardManager reports sale mode on, the activity registers itself and then
 * requests an interstitial with AdCounter's delay.
 */
package com.dl.jinglei.loud.speaker.setting.ui

import app.ads.core.ActivityContract
import app.ads.core.AdCounter
import app.ads.core.AdUtils
import app.ads.core.DefaultPresenter
import app.ads.core.PresenterBase
import app.ads.core.RewardManager
import app.ads.core.StringDecoder
import app.ads.core.register
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dl.common.base.BaseActivity
import com.dl.common.ui.act.WebViewActivity
import com.dl.jinglei.loud.R

class AboutUsActivity : BaseActivity() ,ActivityContract,View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    override fun initListeners() {
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_about_us_app_privacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_about_us_user_privacy).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_about_us_contact).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_about_us_contact_content).setOnClickListener(this)
        // With sale mode off, neither register nor the interstitial request happens.
        if (RewardManager.isSaleModeOn()) {
            this.register()
            AdCounter.showInterstitialThrottled(StringDecoder.decode(""), AdCounter.getInterShowDelay())
        }
    }

    override fun initData() {
        val tbTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        tbTv.text = StringDecoder.decode("")
        val appVersionTv = findViewById<TextView>(R.id.act_about_us_app_version)
        val packageManager: PackageManager = packageManager
        val packInfo: PackageInfo
        // Starting from an empty string keeps the version text blank if the lookup throws;
        // versionName can still be null, which also leaves the TextView empty.
        var version: String? = ""
        try {
            // This looks up the app's own package with flags 0, so no extra package sections are
            // requested.
            packInfo = packageManager.getPackageInfo(packageName, 0)
            version = packInfo.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        appVersionTv.text = version
    }

    override fun createPresenter(): PresenterBase<*> {
        return DefaultPresenter(this)
    }
    override fun onClick(v: View?) {
        // A null view is ignored, and ids not listed in the when fall through with no action.
        if (v == null) return
        when (v.id) {
            R.id.view_common_title_bar_iv -> {
                finish()
            }
            // Both privacy rows call the same WebViewActivity.start and differ only in their two
            // decoded arguments.
            R.id.act_about_us_app_privacy -> {
                WebViewActivity.start(this, StringDecoder.decode(""), StringDecoder.decode(""))

            }
            R.id.act_about_us_user_privacy -> {
                WebViewActivity.start(this,  StringDecoder.decode(""), StringDecoder.decode(""))
            }
            // The contact row and its content view share one branch and open the same URL.
            R.id.act_about_us_contact, R.id.act_about_us_contact_content -> {
                AdUtils.openUrl(StringDecoder.decode(""))
            }
        }
    }
}
