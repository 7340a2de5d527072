/*
 * Help screen with two tabs, a keyboard-help panel and an other-help panel. Each tab switch
 * restyles both tab labels and shows only the chosen panel. Feature rows set a URL and title that
 * fall through to WebViewActivity at the end of onClick, while every other handled click returns
 * early. FAQ rows reveal their answer text and hide their arrow. The VIP-payment row also syncs a
 * stored payment result through PaymentManager. In sale mode initListeners registers with the ad
 * library and requests a throttled interstitial.
 */
package com.dl.jinglei.loud.speaker.ui.act

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.core.AdListenerBase
import app.ads.core.AdUtils
import app.ads.core.AdUtils2
import app.ads.core.MarkerFileDebugLog
import app.ads.core.HelpCallback
import app.ads.core.HelpCallbackHandler
import app.ads.core.NullableWrapper
import app.ads.core.OrderSyncRequest
import app.ads.core.PaymentManager
import app.ads.core.PresenterBase
import app.ads.core.ResourceHandle
import app.ads.core.ServerConfigManager
import app.ads.core.StringDecoder
import app.ads.core.UserStateManager
import app.ads.core.getUserInfo
import app.ads.core.register
import com.dl.common.base.BaseActivity
import com.dl.common.ui.act.WebViewActivity
import com.dl.jinglei.loud.R

class HelpActivity : BaseActivity(), ResourceHandle, View.OnClickListener {

    private var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_help
    }

    override fun createPresenter(): PresenterBase<*> {
        return NullableWrapper(this)
    }

    override fun initListeners() {
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_tab_other).setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_tab_keyboard).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.act_help_real_volume).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.act_help_cycle_volume).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.act_help_volume_increase).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.act_help_volume_fix).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_vip_pay).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_custom).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.act_help_other_not_found).setOnClickListener(this)
        findViewById<TextView>(R.id.act_help_contact_custom_tv).setOnClickListener(this)
        // Only in sale mode: register() is called on this activity first, then an interstitial is
        // requested with the delay from getInterShowDelay.
        if (ServerConfigManager.isSaleModeOn()) {
            this.register()
            AdUtils2.showInterstitialThrottled(StringDecoder.decode(""), AdUtils2.getInterShowDelay())
        }
    }

    override fun initData() {
        val tv: TextView = findViewById(R.id.view_common_title_bar_tv)
        tv.setText(StringDecoder.decode(""))
    }

    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        // url stays null unless one of the four feature rows matched. Those are the only branches
        // that reach WebViewActivity.start.
        var url: String? = null
        var title: String? = ""
        when (view.getId()) {
            R.id.act_help_real_volume -> {
                url = StringDecoder.decode("")
                title = StringDecoder.decode("")
            }
            R.id.act_help_cycle_volume -> {
                url = StringDecoder.decode("")
                title = StringDecoder.decode("")
            }
            R.id.act_help_volume_increase -> {
                url = StringDecoder.decode("")
                title = StringDecoder.decode("")
            }
            R.id.act_help_volume_fix -> {
                url = StringDecoder.decode("")
                title = StringDecoder.decode("")
            }
            // The answer is revealed before the checks, so it shows even when there is no
            // logged-in user and the sync is skipped.
            R.id.act_help_other_vip_pay -> {
                findViewById<TextView>(R.id.act_help_other_vip_pay_answer).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.act_help_other_vip_pay_arrow).setVisibility(View.GONE)
                if (getUserInfo() == null) {
                    return
                }
                sendEvent(StringDecoder.decode(""), false)
                // HelpCallbackHandler receives the result for all three outcomes below: failure
                // code 300, failure code 301 or the reply to the sync request.
                val ResponseWrapper: HelpCallback = HelpCallbackHandler(this)
                // Reads the last stored payment result under PaymentManager.RESULT_ACTION, with an
                // empty default when nothing is saved. The value is also written to the
                // marker-file log.
                val string: String = AdUtils2.getString(PaymentManager.RESULT_ACTION, "")
                MarkerFileDebugLog.appendToFile(StringDecoder.decode("") + string)
                // A VIP user is checked first and gets code 300 without any request. Only a
                // non-VIP user with a non-empty stored value triggers requestData. A non-VIP user
                // with nothing stored gets code 301.
                if (UserStateManager.isVip()) {
                    MarkerFileDebugLog.appendToFile(StringDecoder.decode(""))
                    ResponseWrapper.onFail(300, StringDecoder.decode(""))
                    return
                } else if (!TextUtils.isEmpty(string)) {
                    // The same stored string is both the request payload and the key
                    // OrderSyncRequest carries, and OrderSyncRequest forwards the outcome to the
                    // handler.
                    PaymentManager.requestData(string, OrderSyncRequest(string, ResponseWrapper) as AdListenerBase<String>)
                    return
                } else {
                    MarkerFileDebugLog.appendToFile(StringDecoder.decode(""))
                    ResponseWrapper.onFail(301, StringDecoder.decode(""))
                    return
                }
            }
            R.id.act_help_other_custom -> {
                findViewById<TextView>(R.id.act_help_other_custom_answer).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.act_help_other_custom_arrow).setVisibility(View.GONE)
                return
            }
            R.id.act_help_other_not_found -> {
                findViewById<TextView>(R.id.act_help_other_not_found_answer).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.act_help_other_not_found_arrow).setVisibility(View.GONE)
                return
            }
            R.id.act_help_tab_keyboard -> {
                // Both tabs are restyled on every click, so exactly one appears selected however
                // often the same tab is tapped.
                setTabSelected(findViewById(R.id.act_help_tab_keyboard), true)
                setTabSelected(findViewById(R.id.act_help_tab_other), false)
                showHelpPanel(findViewById(R.id.act_help_keyboard_help))
                return
            }
            R.id.act_help_tab_other -> {
                setTabSelected(findViewById(R.id.act_help_tab_other), true)
                setTabSelected(findViewById(R.id.act_help_tab_keyboard), false)
                showHelpPanel(findViewById(R.id.act_help_other_help))
                return
            }
            R.id.act_help_tab_root, R.id.view_common_title_bar_iv -> {
                finish()
                return
            }
            R.id.act_help_contact_custom_tv -> {
                AdUtils.openUrl(StringDecoder.decode(""))
                return
            }
            else -> return
        }
        // Reached only from the four feature rows, with their decoded URL and title.
        WebViewActivity.start(this, url, title)
    }

    /**
     * The selected tab gets the select drawable and one decoded colour, and the other tab gets the
     * unselect drawable and a second colour. Both colours go through Color.parseColor, which
     * throws IllegalArgumentException on a malformed colour string.
     */
    private fun setTabSelected(view: TextView, selected: Boolean) {
        if (selected) {
            view.setTextColor(Color.parseColor(StringDecoder.decode("")))
            view.setBackgroundResource(R.drawable.shape_help_tab_select)
            return
        }
        view.setBackgroundResource(R.drawable.shape_help_tab_unselect)
        view.setTextColor(Color.parseColor(StringDecoder.decode("")))
    }

    /**
     * Both known panels are hidden first and the given panels shown afterwards. Passing one panel
     * therefore leaves it as the only visible one; passing none hides both.
     */
    private fun showHelpPanel(vararg panels: View) {
        findViewById<LinearLayout>(R.id.act_help_keyboard_help).setVisibility(View.GONE)
        findViewById<LinearLayout>(R.id.act_help_other_help).setVisibility(View.GONE)
        for (panel in panels) {
            panel.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Same lazy cache as elsewhere. The map is created on first call, and an id whose lookup
     * returns null is looked up again on every call because the stored null counts as a miss.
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
