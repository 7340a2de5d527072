/*
 * Shows a full-screen, non-cancelable dialog that counts how many rewarded ads remain before an
 * unlock, and hands off to UnlockResultDialog when none are left. The companion show builds and
 * sizes it, and the constructor wires the count area to AdClickListener and renders the count with
 * updateCount(true). On each finished ad, callback raises the stored count, preloads the next ad
 * while more remain and re-renders through updateCount(false). Both finish and error clear
 * requesting.
 */
package app.ads.core

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.dl.jinglei.loud.R

class GuideUnlockDialog(ctx: Context) : Dialog(ctx) {
    @JvmField val context: Context
    var countText: TextView
    lateinit var countText2: TextView
    private var countRoot: View
    var closeImage: ImageView
    private var titleImage: ImageView
    private var countBackground: ImageView
    @JvmField var requesting = false

    @JvmField val callback: DialogManager.Callback2 = object : DialogManager.Callback2 {
        override fun onShow() {
            ToastUtils.showToast(R.layout.view_unlock_tip_toast, c80.a(""))
        }

        // Dismisses the pending loading dialog and calls requestAd on the loaded ad.
        override fun onLoaded(ad: AdBase) {
            Logger.debug(c80.a("") + ad.isReady())
            Logger.debug(c80.a("") + ad.isExpired())
            LoadingDialogController.DialogHolder.instance.dismissDelayed()
            ad.requestAd()
        }

        override fun onFinished(success: Boolean) {
            requesting = false
            Logger.debug(c80.a("") + success)
            if (success) {
                requesting = false
                val config = ServerConfigManager.getGuideVipInfo()
                val rewardCount = config.rewardCount
                // Example: rewardCount 3 with 1 stored gives count 2, and 3 − 2 = 1 > 0, so the
                // next ad is preloaded; count 3 would give 0 and skip the preload.
                val count = AdUtils2.getStoredInt() + 1
                AdUtils.putPrefInt(c80.a(""), count)
                if (rewardCount - count > 0){
                    AdManager.getInstance().load(c80.a(""))
                }

                // Re-renders from the stored count, which also opens the result dialog when none
                // remain.
                updateCount(false)

            } else {
                ToastUtils.showShortToast(c80.a(""))
            }
        }

        override fun onError(error: String) {
            LoadingDialogController.DialogHolder.instance.dismissDelayed()
            ToastUtils.showLongToast(c80.a(""))
            requesting = false
        }

        override fun onClick() {
        }
    }

    /**
     * Views are found on the inflated layout before setContentView, so updateCount(true) fills
     * them in first; a missing id throws at the !! checks.
     */
    init {
        context = ctx
        val view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guide_unlock, null)
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor(c80.a(""))))
        countText = view!!.findViewById<TextView>(R.id.dialog_guide_unlock_count_tv)!!
        countRoot = view!!.findViewById<View>(R.id.dialog_guide_unlock_count_root)!!
        countText2 = view!!.findViewById<TextView>(R.id.dialog_guide_unlock_count_tv2)!!
        titleImage = view!!.findViewById<ImageView>(R.id.dialog_guide_unlock_title_iv)!!
        countBackground = view!!.findViewById<ImageView>(R.id.dialog_guide_unlock_count_bg)!!
        closeImage = view!!.findViewById<ImageView>(R.id.dialog_vip_guide_close)!!
        countRoot.setOnClickListener(AdClickListener(this@GuideUnlockDialog))
        // ShowDismissButtonRunnable runs 3000 ms after construction.
        SdkInitializer.Holder.INSTANCE.mainHandler.postDelayed(
            ShowDismissButtonRunnable(
                this@GuideUnlockDialog
            ),3000)
        updateCount(true)
        setContentView(view)
    }


    // 先判断几个鼓励广告是不是都完成了啊
    @SuppressLint("")
    fun updateCount(initTast: Boolean) {
        // leftCount is rewardCount minus the stored count: 3 and 3 give 0 (result path), 3 and 2
        // give 1 (alternate images, counters hidden), and 3 and 0 give 3 (normal images, counters
        // shown).
        var config = ServerConfigManager.getGuideVipInfo()
        val leftCount = config.rewardCount - AdUtils2.getStoredInt()
        Logger.debug(c80.a("") + leftCount)

        // Only renders after an ad send the tracking event, and its value depends on whether any
        // ads remain.
        if (!initTast){
            ErrorReporter.trackEventWithValue(c80.a(""), if (leftCount == 0) c80.a("") else c80.a(""))
            c80.a(if (leftCount == 0) "" else "")
        }


        // Records three cooldown timestamps, opens the result dialog full screen and closes this
        // one.
        if (leftCount == 0) {
            CooldownUtil.recordTime(c80.a(""))
            CooldownUtil.recordTime(c80.a(""))
            CooldownUtil.recordTime(c80.a(""))
            var dialog = UnlockResultDialog(getContext())
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            val window: Window? = dialog.window
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.attributes
                if (params != null) {
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.CENTER // 设置居中显示
                }
                window.attributes = params // 应用修改后的布局参数
            }
            // The dismiss is posted rather than called directly. When this runs from the
            // constructor on the main thread, the companion's show() runs first, so the queued
            // dismiss closes a dialog that is already shown.
            SdkInitializer.Holder.INSTANCE.mainHandler.post(object : Runnable {
                override fun run() {
                    this@GuideUnlockDialog.dismiss()
                }
            })
            return
        }


        countText.setText(c80.a("") + leftCount + "")
        countText2.setText("" + leftCount)
        if (leftCount == 1) {
            titleImage.setImageResource(R.mipmap.guide_vip_title2)
            countBackground.setImageResource(R.mipmap.guide_vip_count2)
            countText.visibility = View.GONE
            countText2.visibility = View.GONE
        } else {
            titleImage.setImageResource(R.mipmap.guide_vip_title)
            countBackground.setImageResource(R.mipmap.guide_vip_count)
            countText.visibility = View.VISIBLE
            countText2.visibility = View.VISIBLE
        }
    }


    companion object {
        /**
         * Blocks cancelling by back press or outside tap, shows the dialog, then writes
         * full-screen, centered layout params back to its window.
         */
        fun show(context: Context) {

            var dialog = GuideUnlockDialog(context)
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
            val window: Window? = dialog.window
            if (window != null) {
                val params: WindowManager.LayoutParams? = window.attributes
                if (params != null) {
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.gravity = Gravity.CENTER // 设置居中显示
                }
                window.attributes = params // 应用修改后的布局参数
            }
        }
    }
}
