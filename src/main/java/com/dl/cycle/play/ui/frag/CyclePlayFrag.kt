/*
 * Runs the cycle playback screen: a grid of sound effects, a Lottie animation, record controls and
 * a volume view whose scrolling is gated by a cooldown and an unlock dialog. initData reads an
 * asset, decodes it through AdCounter into VoiceAdjustPersonSoundListBean, attaches icons from
 * soundIcons by index, and shows the list in a four-column grid whose item clicks go to
 * VoiceAdjustPresenter. The VoiceRecordPresenter from createPresenter drives this view through
 * onPlay, onPlayStart and onPlayStop, which update the timer text and pause or resume the
 * animation. checkVolumeState either enables volume scrolling at once or routes through
 * updateVolumeView and UnlockDialog.
 */
package com.dl.cycle.play.ui.frag

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.core.AdCounter
import app.ads.core.AdUtils
import app.ads.core.AnimatorEventLogger
import app.ads.core.CooldownUtil
import app.ads.core.CyclePlayLongClickListener
import app.ads.core.AppDebugLog
import app.ads.core.VoiceRecordView
import app.ads.core.PresenterBase
import app.ads.core.RecordControlClickListener
import app.ads.core.ServerConfigManager
import app.ads.core.StreamUtils
import app.ads.core.StringDecoder
import app.ads.core.UnlockDialog
import app.ads.core.VoiceAdjustPresenter
import app.ads.core.VoiceRecordPresenter
import app.ads.core.ActivityRegistryKt
import com.airbnb.lottie.LottieAnimationView
import com.dl.common.base.BaseFragment
import com.dl.cycle.play.adapter.VoiceAdjustPersonSoundAdapter
import com.dl.cycle.play.bean.VoiceAdjustPersonSoundListBean
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView
import com.dl.voice.control.ui.view.LongClickButton
import kotlin.math.abs

/**
 * Description: 循环播放界面
 */
class CyclePlayFrag : BaseFragment(), VoiceRecordView {

    /**
     * Assigned in initData; touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: VoiceAdjustPersonSoundAdapter
    /**
     * Set to the current time when the unlock dialog reports success.
     */
    var startTime: Long = 0L


    override fun getLayoutId(): Int = R.layout.ld_frag_cycle_play



    /**
     * The back icon finishes the host activity, and the title gets a decoded string at 20sp.
     */
    override fun initView() {
        requireView().findViewById<View>(R.id.view_common_title_bar_iv)!!.setOnClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.view_common_title_bar_tv)!!.setText(StringDecoder.decode(""))
        requireView().findViewById<TextView>(R.id.view_common_title_bar_tv)!!.textSize = 20f

        requireView().findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view)!!.setNeedIncreaseAllDevice(false)

    }

    /**
     * The animation is set up only where AdUtils reports API 24 or higher, looping Int.MAX_VALUE
     * times from progress 0.
     */
    override fun prepareView() {
        AppDebugLog.logEvent(StringDecoder.decode(""))
        if (AdUtils.isApi24Plus()) {
            requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!.setAnimation(StringDecoder.decode(""))
            requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!.repeatCount = Int.MAX_VALUE
            requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!.imageAssetsFolder = StringDecoder.decode("")
            requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!.addAnimatorListener(AnimatorEventLogger())
            requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!.progress = 0f
        }
        requireView().findViewById<LongClickButton>(R.id.cycle_play_long_click_root)!!.setListener(CyclePlayLongClickListener(this))
        requireView().findViewById<RelativeLayout>(R.id.cycle_play_record_control_rl_refresh)!!.setOnClickListener(RecordControlClickListener(0, this))
        // Both record control containers share the listener type; index 0 goes to the refresh
        // container and 1 to the main one.
        requireView().findViewById<RelativeLayout>(R.id.cycle_play_record_control_rl)!!.setOnClickListener(RecordControlClickListener(1, this))
    }

    override fun initData() {
        val inputStream = activity!!.assets.open(StringDecoder.decode(""))
        val jsonStr = AdCounter.decodeString(StreamUtils.readText(inputStream, StringDecoder.decode("")))
        val data = AdCounter.fromJson2(jsonStr, VoiceAdjustPersonSoundListBean::class.java)
        val list = data.soundEffectsList
        // Icons are matched by position, so a list longer than the eight entries in soundIcons
        // throws ArrayIndexOutOfBoundsException.
        for (i in list.indices) {
            val bean = list[i]
            bean.imageResId = soundIcons[i]
        }
        adapter = VoiceAdjustPersonSoundAdapter(data.soundEffectsList)
        adapter.itemClickListener = VoiceAdjustPresenter(this)
        // Four columns: eight effects fill two rows.
        val gridLayoutManager = GridLayoutManager(activity, 4)
        requireView().findViewById<RecyclerView>(R.id.cycle_play_voice_rlv)!!.layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.cycle_play_voice_rlv)!!.adapter = adapter
        // Fading is off and its duration is 0, so the scrollbar stays visible.
        requireView().findViewById<RecyclerView>(R.id.cycle_play_voice_rlv)!!.isScrollbarFadingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.cycle_play_voice_rlv)!!.scrollBarFadeDuration = 0

        // In sale mode the host activity is registered and a throttled interstitial is requested
        // with the configured delay.
        if (ServerConfigManager.isSaleModeOn()) {
            ActivityRegistryKt.register(activity!!)
            AdCounter.showInterstitialThrottled(StringDecoder.decode(""),AdCounter.getInterShowDelay())
        }
        CooldownUtil.validateKey(StringDecoder.decode(""))
    }



    /**
     * Performs a fresh lookup on every call with no caching, and returns null while the fragment
     * has no view; findViewCached only delegates here.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)
    fun findViewCached(id: Int): View? = findCachedViewById(id)

    override fun createPresenter(): PresenterBase<*> = VoiceRecordPresenter(this)

    override fun onPlay(second: String) {
        requireView().findViewById<TextView>(R.id.voice_activity_voice_record_tv_time)!!.text = second
    }


    /**
     * Null-checked because the view may already be gone when the animation is cancelled.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)?.cancelAnimation()
    }

    /**
     * Works inversely: playback start pauses the animation and playback stop resumes it.
     */
    override fun onPlayStart() {
        if (AdUtils.isApi24Plus()) {
            (requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!).pauseAnimation()
        }
    }

    override fun onPlayStop() {
        if (AdUtils.isApi24Plus()) {
            (requireView().findViewById<LottieAnimationView>(R.id.cycle_play_lottie_view)!!).playAnimation()
        }
    }

    /**
     * Shows the unlock dialog; on success it records the cooldown time and applies the saved
     * volume from AdCounter with true.
     */
    fun updateVolumeView(showDialog: Boolean) {
        UnlockDialog.show(activity, object :
            UnlockDialog.UnlockCallback {
            override fun onUnlocked() {
                startTime = System.currentTimeMillis()
                CooldownUtil.recordTime(StringDecoder.decode(""))
                if (view?.findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view) != null) {
                    //正在冷却时间内
                    if (CooldownUtil.isCoolingDown(StringDecoder.decode(""))) {
                        // Compares the milliseconds between startTime and now against 60 before
                        // validating the key.
                        if (abs(startTime - System.currentTimeMillis()) > 60) {
                            CooldownUtil.validateKey(StringDecoder.decode(""))
                        }
                    }
                    requireView().findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view)!!.setIncreaseVolume(
                        AdCounter.getSavedFloat()
                        , true,
                    )
                }

            }
        }, StringDecoder.decode(""))
        // Runs as soon as the dialog is shown, not after unlock, so scrolling stays off until
        // something enables it again.
        requireView().findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view)!!.setScrollEnabled(false, false)

    }

    override fun onDestroy() {
        super.onDestroy()
        // Looks the view up through rootView, since onDestroyView has already run by this point.
        rootView?.findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view)?.unregister()
    }


    companion object {
        /**
         * Eight drawables whose order must match the order of effects in the asset list.
         */
        val soundIcons = intArrayOf(
            R.drawable.ic_normal_change, R.drawable.ic_child_change, R.drawable.ic_rough_change,
            R.drawable.ic_horror_change, R.drawable.ic_death_change, R.drawable.ic_smurfs_change,
            R.drawable.ic_chorus_change, R.drawable.ic_robot_change
        )
        // 返回 true 表示已直接放开音量调节，false 表示改走解锁流程
        @JvmStatic
        fun checkVolumeState(fragment: CyclePlayFrag): Boolean {
            val isCooling =
                CooldownUtil.isCoolingDown(StringDecoder.decode(""))

            // The lock path is taken only when all three hold: no cooldown, the AdCounter limit is
            // reached, and the feature is not allowed. For example, isCooling true enables
            // scrolling at once and returns true.
            val shouldShowLockDialog = !isCooling &&//不在冷却时间
                    !AdCounter.isUnderLimit(
                        StringDecoder.decode("")
                    ) &&
                    !ServerConfigManager.isFeatureAllowed()
            val scrollUnlocked: Boolean
            if (!shouldShowLockDialog) {
                fragment.requireView()
                    .findViewById<VolumeChangeView>(R.id.ld_frag_cycle_play_volume_view)!!
                    .setScrollEnabled(
                        true, true
                    )
                scrollUnlocked = true
            } else {
                // Every branch here opens the unlock dialog; the flag is false when the user is
                // forced VIP and true only when the cooldown count is below 1, e.g. 0 gives true
                // and 1 gives false.
                if (AdCounter.isForceVip()) {
                    fragment.updateVolumeView(false)
                } else {
                    val count = CooldownUtil.getCount(StringDecoder.decode(""))
                    val needLockDialog = count < 1
                    if (needLockDialog) {
                        fragment.updateVolumeView(true)
                    } else {
                        fragment.updateVolumeView(false)
                    }
                }
                scrollUnlocked = false
            }
            return scrollUnlocked
        }

        @JvmStatic
        fun getPresenter(fragment: CyclePlayFrag): VoiceRecordPresenter {
            // Throws if the presenter is null or is not a VoiceRecordPresenter; it is assigned in
            // BaseFragment through createPresenter.
            return fragment.presenter as VoiceRecordPresenter
        }


    }
}
