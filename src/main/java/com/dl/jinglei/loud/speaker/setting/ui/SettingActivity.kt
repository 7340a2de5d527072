/*
 * Shows the settings screen with logout and account-deletion rows, each gated on getUserInfo()
 * returning a non-null user. Logout opens a confirm dialog whose buttons are handled by
 * SettingCallback, while deletion starts UnRegisterAccountActivity. With no user, each row shows a
 * long toast instead. Unlike AboutUsActivity, the sale-mode register and interstitial request run
 * in initData, not in initListeners.
 */
package com.dl.jinglei.loud.speaker.setting.ui

import app.ads.core.ActivityContract
import app.ads.core.AdCounter
import app.ads.core.CommonTipsDialog
import app.ads.core.DefaultPresenter
import app.ads.core.PresenterBase
import app.ads.core.RewardManager
import app.ads.core.SettingCallback
import app.ads.core.StringDecoder
import app.ads.core.ToastUtils
import app.ads.core.getUserInfo
import app.ads.core.register
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dl.common.base.BaseActivity
import com.dl.jinglei.loud.R

class SettingActivity : BaseActivity(), ActivityContract, View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    override fun initListeners() {
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_exit_login).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.act_setting_unregister_account).setOnClickListener(this)
    }

    override fun initData() {
        val commonTitleTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        commonTitleTv.text = StringDecoder.decode("")
        // register() runs before the interstitial request; with sale mode off, neither is called.
        if (RewardManager.isSaleModeOn()) {
            this.register()
            AdCounter.showInterstitialThrottled(StringDecoder.decode(""), AdCounter.getInterShowDelay())
        }
    }

    override fun createPresenter(): PresenterBase<*> {
        return DefaultPresenter(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.view_common_title_bar_iv -> {
                finish()
            }
            R.id.act_setting_exit_login -> {
                // The early return means the toast below only appears on the no-user path.
                if (getUserInfo() != null) {
                    // Four decoded strings fill the dialog, and SettingCallback is built with this
                    // activity for the button handling.
                    CommonTipsDialog.show(this, StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), SettingCallback(this))
                    return
                }
                ToastUtils.showLongToast(StringDecoder.decode(""))
            }
            R.id.act_setting_unregister_account -> {
                val userInfo = getUserInfo()
                if (userInfo != null) {
                    // The deletion screen's countdown starts in its own initData once it opens.
                    val intent = Intent(this, UnRegisterAccountActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    return
                }
                // Same no-user path as logout: a long toast and no screen change.
                ToastUtils.showLongToast(StringDecoder.decode(""))
            }
        }
    }
}
