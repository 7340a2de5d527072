/*
 * Runs the account-deletion screen: the delete button has no click listener while a countdown
 * shows the seconds left, then initButton sets its final text, its background and an
 * UnregisterClickListener. In the companion, showConfirmDialog's right button calls
 * unregisterAccount, which sends an event and then either reports a message to UnregisterCallback
 * at once or hands that callback to UserSessionManager.uploadUserFile. The countdown is scheduled
 * under 100001 and cancelled by that same number in onDestroy.
 */
package com.dl.jinglei.loud.speaker.setting.ui

import app.ads.core.ActivityContract
import app.ads.core.CommonTipsDialog
import app.ads.core.CompletionCallback
import app.ads.core.CountdownTask
import app.ads.core.DefaultPresenter
import app.ads.core.DelayedMessageScheduler
import app.ads.core.PresenterBase
import app.ads.core.StringDecoder
import app.ads.core.UnregisterCallback
import app.ads.core.UnregisterClickListener
import app.ads.core.UserSessionManager
import app.ads.core.getUserInfo
import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.dl.common.base.BaseActivity
import com.dl.jinglei.loud.R

class UnRegisterAccountActivity : BaseActivity(), ActivityContract, View.OnClickListener {
    override fun initData() {
        val titleTv = findViewById<TextView>(R.id.view_common_title_bar_tv)
        titleTv.text = StringDecoder.decode("")
        // 100001 is the same number cancelled in onDestroy, so the two must change together.
        DelayedMessageScheduler.SingletonHolder.instance.schedule(object : CountdownTask(100001, 10000L, 1000) {
                    override fun onFinish() {
                        initButton(this@UnRegisterAccountActivity)
                    }
                    @SuppressLint("")
                    override fun onTick(millisUntilFinished: Long) {
                        val uButton = findViewById<TextView>(R.id.act_unregister_btn)
                        // millisUntilFinished / 1000 is integer division, so 6500 ms left displays
                        // as 6, placed between two decoded text parts.
                        uButton.text = StringDecoder.decode("") + millisUntilFinished / 1000 + StringDecoder.decode("")
                    }
                }
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The same number as in schedule is used, so the countdown is cancelled when the screen is
        // destroyed.
        DelayedMessageScheduler.SingletonHolder.instance.cancel(100001)
    }

    override fun createPresenter(): PresenterBase<*> {
        return DefaultPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_unregister
    }

    override fun initListeners() {
        findViewById<View>(R.id.view_common_title_bar_iv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            R.id.view_common_title_bar_iv -> {
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun initButton(activity: UnRegisterAccountActivity) {
            val uButton = activity.findViewById<TextView>(R.id.act_unregister_btn)
            uButton.text = StringDecoder.decode("")
            activity.findViewById<TextView>(R.id.act_unregister_btn).setOnClickListener(UnregisterClickListener(activity))
            activity.findViewById<TextView>(R.id.act_unregister_btn).setBackgroundResource(R.drawable.shape_dialog_common_tips_right_bg)
        }

        @JvmStatic
        fun showConfirmDialog(activity: UnRegisterAccountActivity) {
            CommonTipsDialog.show(activity, StringDecoder.decode(""), StringDecoder.decode(""),
                    StringDecoder.decode(""), StringDecoder.decode(""), object : CommonTipsDialog.ButtonListener {
                // The left button has no action; only the right button leads on to
                // unregisterAccount.
                override fun onLeftClick() {}
                override fun onRightClick() = unregisterAccount(activity)
            })
        }

        @JvmStatic
        fun unregisterAccount(activity: UnRegisterAccountActivity) {
            // The event is sent before the user check, so it is sent even when deletion then stops
            // for lack of a user.
            activity.sendEvent(StringDecoder.decode(""), false)
            val callback: CompletionCallback = UnregisterCallback(activity)
            // run takes an inline lambda, so the return inside exits unregisterAccount itself and
            // skips the upload when there is no user.
            run {
                if (getUserInfo() == null) {
                    callback.onCompleteWithMessage(StringDecoder.decode(""))
                    return
                }
                // The upload is given the same callback as the no-user case.
                UserSessionManager.uploadUserFile(callback)
            }
        }
    }
}
