/*
 * Fragment for the volume control screen, acting as the ViewCallback of a VolumeController
 * presenter. A seek bar sets the system level from 0 to the maximum, while a rotate dial sets a
 * boost fraction and a level above the maximum; using one resets the other. The controller reports
 * back through onStateChanged, which updates the percent label and seek bar, and through
 * setVolume, which moves the dial. Dial use, boosted presets and one screen entry can require the
 * unlock dialog unless ServerConfigManager allows the feature. Every view lookup goes through
 * getCachedView and its shared id map.
 */
package com.dl.voice.control.ui.frag

import app.ads.core.ActivityRegistryKt
import app.ads.core.AdGate
import app.ads.core.AdManager
import app.ads.core.AdUtils2
import app.ads.core.CooldownUtil
import app.ads.core.AppDebugLog
import app.ads.core.PaymentContext
import app.ads.core.PresenterBase
import app.ads.core.RedPacketDialog
import app.ads.core.PrefStore
import app.ads.core.ServerConfigManager
import app.ads.core.StringDecoder
import app.ads.core.UnlockDialog
import app.ads.core.VolumeController
import app.ads.core.VolumeItemClickListener
import app.ads.core.VolumeProgressRunnable
import app.ads.core.ViewCallback
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dl.common.base.BaseFragment
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.act.FragPageActivity
import com.dl.voice.control.ui.view.RotateView
import com.sdk.globals.payment.bean.RedPackageConfig
import kotlin.math.roundToInt

class VolumeControlFrag : BaseFragment(), ViewCallback {

    override fun getLayoutId(): Int = R.layout.ld_frag_volumn_control

    override fun createPresenter(): PresenterBase<*> = VolumeController(this)

    /**
     * Ad and dialog setup only runs in sale mode; the level sync and dial setup below run every
     * time.
     */
    override fun initData() {
        if (ServerConfigManager.isSaleModeOn()) {
            val activity = activity!!

            ActivityRegistryKt.register(activity)
            AdManager.getInstance().load(StringDecoder.decode(""))

            // Shows the red packet dialog when it is enabled and not yet handled, otherwise an interstitial
            val source = StringDecoder.decode("")
            val redPackageConfig = PaymentContext.Holder.instance.paymentConfig.redPackageConfig
            AppDebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
            // The red packet dialog is shown only when its config reports open and the first flag
            // is unset; the other two branches leave dialogShown false.
            val dialogShown: Boolean = if (!RedPackageConfig.RedPackageHelper.open(redPackageConfig)) {
                AppDebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
                false
            } else if (!PrefStore.instance.getFirstFlag()) {
                AppDebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
                val dialog: Dialog = RedPacketDialog(activity, source)
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                dialog.show()
                // The attributes are changed after show() and then assigned back to the window,
                // which applies them, so the dialog fills the screen and is centered.
                val window = dialog.window
                if (window != null) {
                    val attributes = window.attributes
                    if (attributes != null) {
                        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                        attributes.gravity = Gravity.CENTER
                    }
                    window.attributes = attributes
                }
                true
            } else {
                AppDebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""))
                false
            }

            // The throttled interstitial runs only when no red packet dialog was shown, so the two
            // are never shown together.
            if (!dialogShown) {
                AdUtils2.showInterstitialThrottled(StringDecoder.decode(""), AdUtils2.getInterShowDelay())
            }
        }

        val controller = presenter as VolumeController
        // Pushes the current system volume through setLevel so the label and seek bar reflect it
        // at start.
        controller.setLevel(controller.systemVolume, true, true, false, StringDecoder.decode(""))

        (presenter as VolumeController).run {
            // Restores the saved boost fraction in the controller and moves the dial to match only
            // while the presenter is active.
            val savedFloat = AdUtils2.getSavedFloat()
            setVolume(savedFloat)
            apply { if (isActive()) view.setVolume(savedFloat) }
        }

        val featureAllowed: Boolean = ServerConfigManager.isFeatureAllowed()

        val rotateView = getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!
        // Rotation is always enabled when the feature is allowed; otherwise it follows the
        // cooldown check.
        if (featureAllowed) {
            rotateView.setEnableRotate(true)
        } else {
            val coolingDown: Boolean = CooldownUtil.isCoolingDown(StringDecoder.decode(""))
            rotateView.setEnableRotate(coolingDown)
        }
    }

    override fun prepareView() {
        getCachedView<SeekBar>(R.id.ld_frag_volume_control_seekbar)!!
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Programmatic changes, such as onStateChanged setting progress, are ignored
                    // so they do not loop back into setLevel.
                    if (!fromUser) {
                        return
                    }
                    setVolumeByFraction(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })

        // A tap passes no task: when the feature is allowed nothing happens, otherwise the unlock
        // dialog appears and a successful unlock enables rotation.
        getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setOnClickListener { runAfterVipCheck(false, null) }
        getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setOnRotateChangedListener(object : RotateView.OnRotateChangedListener {
                override fun onRotateChanged(view: RotateView, progress: Int) {
                    applyRotateVolume(progress.toFloat())
                }
            })

        // Each preset item gets its index from 0 to 7 and this fragment.
        getCachedView<TextView>(R.id.ld_fr_volume_item1)!!.setOnClickListener(VolumeItemClickListener(0,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item2)!!.setOnClickListener(VolumeItemClickListener(1,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item3)!!.setOnClickListener(VolumeItemClickListener(2,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item4)!!.setOnClickListener(VolumeItemClickListener(3,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item5)!!.setOnClickListener(VolumeItemClickListener(4,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item6)!!.setOnClickListener(VolumeItemClickListener(5,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item7)!!.setOnClickListener(VolumeItemClickListener(6,this))
        getCachedView<TextView>(R.id.ld_fr_volume_item8)!!.setOnClickListener(VolumeItemClickListener(7,this))

        val rl: RelativeLayout
        // The VIP guide is hidden when the feature is allowed and shown otherwise.
        val visibility: Int = if (ServerConfigManager.isFeatureAllowed()) {
            rl = getCachedView<RelativeLayout>(R.id.ld_frag_home_vip_guide_root)!!
            View.GONE
        } else {
            rl = getCachedView<RelativeLayout>(R.id.ld_frag_home_vip_guide_root)!!
            View.VISIBLE
        }
        rl.visibility = visibility
    }

    /**
     * Shared by every getCachedView call; emptied in onDestroyView so views from a destroyed view
     * hierarchy are not returned after it is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    /**
     * A positive boost runs a VolumeProgressRunnable, gated behind the unlock only when not
     * cooling down, the feature is not allowed and the key is not enabled. Otherwise the seek bar
     * is set to progress and applied as a share of the maximum, e.g. progress 60 with maximum 15
     * gives level 9.
     */
    fun applyPreset(progress: Int, boost: Float) {
        if (boost > 0) {
            val task = VolumeProgressRunnable(this, boost)
            if (!CooldownUtil.isCoolingDown(StringDecoder.decode("")) && !ServerConfigManager.isFeatureAllowed() && !AdUtils2.isKeyEnabled(StringDecoder.decode(""))) {
                runAfterVipCheck(!AdUtils2.isEnabled(), task)
            } else {
                task.run()
            }
        } else {
            val sb = getCachedView<SeekBar>(R.id.ld_frag_volume_control_seekbar)!!
            sb.progress = progress
            setVolumeByFraction(progress)
        }
    }

    /**
     * Returns the cached view or searches the fragment's view and stores the result. A null result
     * is stored but searched again next time, and null is returned while the fragment has no view.
     * A wrong T fails with ClassCastException at the caller.
     */
    fun <T : View> getCachedView(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        @Suppress("UNCHECKED_CAST")
        var v = viewCache!![id] as T?
        if (v == null && view != null) {
            v = view!!.findViewById<T>(id)
            viewCache!![id] = v
        }
        return v
    }



    @SuppressLint("")
    override fun onStateChanged(level: Int, isFromSystem: Boolean) {
        val controller = presenter ?: return
        val maxSystemVolume: Int = (controller as VolumeController).maxSystemVolume
        AppDebugLog.debug(StringDecoder.decode("") + maxSystemVolume + StringDecoder.decode("") + level)

        var percent = (level * 1.0f / maxSystemVolume * 100).roundToInt()
        if (percent > 200) {
            percent = 200
        }

        val tv: TextView
        val textString = if (percent >= 200) {
            tv = getCachedView<TextView>(R.id.volume_control_current_volume)!!
            StringDecoder.decode("")
        } else {
            tv = getCachedView<TextView>(R.id.volume_control_current_volume)!!
            String.format(
                StringDecoder.decode(""), percent
            ) + StringDecoder.decode("")
        }
        tv.text = textString

        if (percent > 100 || !isFromSystem) {
            return
        }
        val sb = getCachedView<SeekBar>(R.id.ld_frag_volume_control_seekbar)!!
        sb.progress = percent
    }

    override fun setVolume(level: Float) {
        // Converts the fraction to the dial's percent scale with truncation, e.g. 0.356 becomes
        // 35.
        getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setProgress((level * 100).toInt())
    }

    /**
     * When the feature is allowed the task runs at once; otherwise it runs only after the unlock
     * succeeds.
     */
    private fun runAfterVipCheck(
        amplify: Boolean,
        runnable: Runnable?
    ) {
        val enable = ServerConfigManager.isFeatureAllowed()
        if (enable) {
            runnable?.run()
            return
        }

        UnlockDialog.show(activity, object : UnlockDialog.UnlockCallback {
            override fun onUnlocked() {
                // The unlock can finish after the view is gone, so a missing dial or an unready ad
                // gate stops here without enabling rotation or recording the time.
                if (getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate) == null) {
                    return
                }
                val ready: Boolean = AdGate.gate.isReady()
                if (!ready) {
                    return
                }

                getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setEnableRotate(true)
                CooldownUtil.recordTime(StringDecoder.decode(""))

                runnable?.run()
            }
        }, StringDecoder.decode(""))
    }

    private fun setVolumeByFraction(progress: Int) {
        // Maps seek bar percent to a system level with truncation, e.g. progress 50 with maximum
        // 15 gives 7.5, then 7.
        val level = (progress * 1.0f / 100 * (presenter as VolumeController).maxSystemVolume).toInt()
        AppDebugLog.debug(StringDecoder.decode("") + level)
        (presenter as VolumeController).setLevel(level, false, false, true, StringDecoder.decode(""))
        // Clearing the boost fraction and dial means seek bar and dial never apply at once.
        setVolumeFraction(0.0f)
        getCachedView<RotateView>(R.id.ld_frag_volume_control_rotate)!!.setProgress(0)
    }

    private fun setVolumeFraction(fraction: Float) {
        (presenter as VolumeController).setVolume(fraction)
    }

    // Raises the level above the maximum by the rotated percentage
    fun applyRotateVolume(progress: Float) {
        val controller = presenter as VolumeController
        // The base level is set to the maximum before either branch, so boosting always starts
        // from full system volume.
        controller.setBaseLevel(controller.maxSystemVolume)
        if (progress == 0.0f) {
            setVolumeFraction(0.0f)
            val current = presenter as VolumeController
            current.setLevel(current.maxSystemVolume, false, false, true, StringDecoder.decode(""))
        } else {
            val maxSystemVolume = (presenter as VolumeController).maxSystemVolume
            AppDebugLog.debug(StringDecoder.decode("") + maxSystemVolume)
            val fraction = 1.0f * progress / 100
            // Boost adds the fraction of the maximum on top of it, e.g. maximum 15 and progress 40
            // give fraction 0.4 and level 6 + 15 = 21.
            val level = (maxSystemVolume * 1 * fraction).toInt() + maxSystemVolume
            setVolumeFraction(fraction)
            (presenter as VolumeController).setLevel(level, false, false, true, StringDecoder.decode(""))
            AppDebugLog.debug(StringDecoder.decode("") + progress + StringDecoder.decode("") + level)
        }
    }

    override fun initView() {
        // The title bar icon uses index 0, which opens MainActivity if needed and closes this
        // activity.
        getCachedView<View>(R.id.view_common_title_bar_iv)!!.setOnClickListener(VolumeClickListener(0,this))
        getCachedView<TextView>(R.id.view_common_title_bar_tv)!!.text = StringDecoder.decode("")
        getCachedView<TextView>(R.id.view_common_title_bar_tv)!!.textSize = 20f
        getCachedView<RelativeLayout>(R.id.ld_home_frag_music_root)!!.setOnClickListener(ResetVolumeListener)
        getCachedView<RelativeLayout>(R.id.ld_frag_home_vip_guide_root)!!.setOnClickListener(VolumeClickListener(1,this))
        // This entry does nothing until the ad gate is ready, then requires the unlock before
        // opening FragPageActivity with the extra value 4.
        getCachedView<ConstraintLayout>(R.id.frag_volume_control_fix)!!.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (!AdGate.gate.isReady()) {
                    return
                }
                UnlockDialog.show(activity, object : UnlockDialog.UnlockCallback {
                    override fun onUnlocked() {
                        val context = applicationContext
                        val intent = Intent(context, FragPageActivity::class.java)
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.putExtra(StringDecoder.decode(""), 4)
                        context.startActivity(intent)
                    }
                }, StringDecoder.decode(""))
            }
        })
    }
}
