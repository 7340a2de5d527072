/*
 * Runs a live loudspeaker screen. A toggle captures microphone audio at 16 kHz mono, sets up noise
 * suppression, automatic gain and echo cancellation, plays the sound back through an AudioTrack,
 * and attaches a Visualizer whose data reaches the MusicWave view. A press first passes the
 * cooldown, feature and ad-limit gate in initData, then the permission checks in startCapture.
 * Stopping goes through stopPlayback or releaseAudio, which tear down the recorder, track, native
 * handles and visualizer. All view lookups share the viewCache map, which onDestroyView clears.
 */
package com.dl.jinglei.loud.speaker.ui.frag

import android.content.pm.PackageManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.AudioTrack
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.Visualizer
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.ads.core.ActionListener
import app.ads.core.AdGate
import app.ads.core.AdUtils2
import app.ads.core.AppUtils
import app.ads.core.AudioEchoProcessor
import app.ads.core.AudioEffectManager
import app.ads.core.CooldownUtil
import app.ads.core.DelayedMessageScheduler
import app.ads.core.EchoCancelerHolder
import app.ads.core.HomeFragmentCallback
import app.ads.core.AppDebugLog
import app.ads.core.NoiseGainProcessor
import app.ads.core.PermissionApplyDialog
import app.ads.core.PresenterBase
import app.ads.core.ServerConfigManager
import app.ads.core.SettingsHolder
import app.ads.core.SpUtils
import app.ads.core.StringDecoder
import app.ads.core.UnlockDialog
import app.ads.core.VisualizerListener
import com.dl.common.base.BaseFragment
import com.dl.jinglei.loud.R
import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView
import com.dl.real.time.ui.view.MusicWave
import com.sdk.globals.payment.ui.ve.RedPackageView

/**
 * 首页
 */
class HomeFragment : BaseFragment(), ActionListener {

    /**
     * Non-null only while a capture session exists: startCapture creates it and releaseAudio sets
     * it back to null.
     */
    var audioProcessor: AudioEchoProcessor? = null
    /**
     * Bound to the capture session id, so it is created only after recording has started and is
     * released in releaseAudio.
     */
    var visualizer: Visualizer? = null
    /**
     * Flipped only in startCapture and reset by stopPlayback; updateToggleIcon reads it to choose
     * the icon and the volume view's scroll state.
     */
    var playing = false
    /**
     * Created lazily by findCachedViewById and emptied in onDestroyView, so lookups after the view
     * is rebuilt search the new root.
     */
    var viewCache: HashMap<Int, View?>? = null

    override fun getLayoutId(): Int = R.layout.frag_home_page
    override fun createPresenter(): PresenterBase<*> = SettingsHolder(this)

    override fun onDestroy() {
        // The delayed message with id 1005 is cancelled only when the red-package view can still
        // be found.
        if ((findCachedViewById(R.id.frag_volumn_control_redpackage) as RedPackageView?) != null) {
            DelayedMessageScheduler.Holder.instance.cancel(1005)
        }
        super.onDestroy() // 调用父类销毁
        // Frees the recorder, track, native handles and visualizer even when the user never
        // pressed stop.
        releaseAudio()
        (findCachedViewById(R.id.ld_frag_cycle_play_volume_view) as VolumeChangeView?)?.unregister()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear() // 清空视图缓存
    }

    /**
     * 按 id 查找视图并缓存，根视图不存在时返回 null
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A missing key and a stored null both read as null here, so a failed lookup is tried
        // again on each call instead of staying cached.
        var cached = viewCache!![id]
        if (cached == null) {
            // Nothing is cached when there is no root view.
            val root = this.rootView ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    /**
     * Each entry gets a NavClickListener whose type 0–3 picks the action. The casts are non-null,
     * so the layout must contain all four views.
     */
    override fun initView() {
        (findCachedViewById(R.id.frag_home_page_volume) as RelativeLayout).setOnClickListener(NavClickListener(0, this)) // 音量页入口
        (findCachedViewById(R.id.frag_home_page_cycle) as RelativeLayout).setOnClickListener(NavClickListener(1, this)) // 循环播放页入口
        (findCachedViewById(R.id.ld_frag_home_mine_entrance) as ImageView).setOnClickListener(NavClickListener(2, this)) // 我的中心入口
        (findCachedViewById(R.id.ld_frag_home_vip_guide_root) as RelativeLayout).setOnClickListener(NavClickListener(3, this)) // VIP引导
    }

    override fun prepareView() {
        // The visibility is set from the config as it stands before refreshConfig(false) is
        // called.
        if (ServerConfigManager.isFeatureAllowed()) {
            (findCachedViewById(R.id.ld_frag_home_vip_guide_root) as RelativeLayout).visibility = View.GONE // 隐藏VIP引导
        } else {
            (findCachedViewById(R.id.ld_frag_home_vip_guide_root) as RelativeLayout).visibility = View.VISIBLE // 显示VIP引导
        }
        ServerConfigManager.refreshConfig(false)
        (findCachedViewById(R.id.ld_frag_cycle_play_volume_view) as VolumeChangeView).needIncreaseAllDevice = false
    }

    override fun initData() {
        val am = context?.getSystemService(StringDecoder.decode("")) as AudioManager? // 音频管理器
        (findCachedViewById(R.id.frag_home_real_time_toggle) as ImageView).setOnClickListener(object : View.OnClickListener { // 播放/暂停按钮
            override fun onClick(v: View) {
                // A tap while playing always stops, without going through the gate below.
                if (playing) { stopPlayback(); return } // 正在播放则暂停
                val isCooling = CooldownUtil.isCoolingDown(StringDecoder.decode("")) // 判断是否冷却
                var allow = false // 允许标记
                // The unlock dialog appears only when all three hold: not cooling down, feature
                // not allowed, and the ad limit reached. Example: cooling=false, allowed=false,
                // underLimit=false shows the dialog and stops. In any other case, playback starts
                // only if AdGate is ready.
                if (!isCooling && !ServerConfigManager.isFeatureAllowed() && !AdUtils2.isUnderLimit(StringDecoder.decode(""))) {
                    // In force-VIP mode the dialog opens directly. Otherwise CooldownUtil.getCount
                    // runs first.
                    if (AdUtils2.isForceVip()) UnlockDialog.show(activity, HomeFragmentCallback(this@HomeFragment), StringDecoder.decode(""))
                    else { CooldownUtil.getCount(StringDecoder.decode("")); UnlockDialog.show(activity, HomeFragmentCallback(this@HomeFragment), StringDecoder.decode("")) } // 显示解锁对话框
                    stopPlayback()
                } else if (AdGate.gate.isReady()) {
                    allow = true
                }
                // allow becomes true only in the AdGate branch, so every other path ends here.
                if (!allow) return // 未允许则返回
                // playing is false at this point, so the toggle inside startCapture turns playback
                // on.
                startCapture()
            }
        })

        CooldownUtil.validateKey(StringDecoder.decode(""))
    }

    /**
     * 切换实时播放：检查权限，启动或停止音频处理与波形显示
     */
    fun startCapture() {
        // Throws if the fragment is detached from its activity.
        val host = activity!!
        // A missing permission returns before the toggle, leaving playing false.
        if (ContextCompat.checkSelfPermission(host, StringDecoder.decode("")) != PackageManager.PERMISSION_GRANTED) {
            PermissionApplyDialog(host, 1, object : PermissionApplyDialog.PermissionApplyListener {
                override fun onCancel(forever: Boolean) {}
                override fun onConfirm(forever: Boolean) {
                    AppUtils.showDialogWithAction(this@HomeFragment.activity, StringDecoder.decode(""), StringDecoder.decode(""), null)
                }
            }).show() // 申请权限
            playing = false
            updateToggleIcon()
            return
        }
        // Toggled instead of assigned: true means start a session, and false falls through to
        // releaseAudio.
        playing = !playing // 切换播放状态
        if (playing) {
            // This second check also stores false in SpUtils and shows a dialog when the
            // permission is missing.
            val gotPerm = checkRecordPermission() // 检查权限
            if (!gotPerm) { playing = false; updateToggleIcon() } // 无权限
            else if (audioProcessor == null) {
                // Counted once for each new session.
                CooldownUtil.incrementCount(StringDecoder.decode(""))
                val processor = AudioEchoProcessor()
                audioProcessor = processor
                if (!processor.isStarted) {
                    processor.isStarted = true
                    // Rate, channel and encoding match the AudioTrack below, so the samples can be
                    // written back unchanged.
                    val record = AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, processor.recordBufferSize)
                    processor.audioRecord = record

                    // 初始化降噪与自动增益
                    val pd = NoiseGainProcessor()
                    // Held statically on AudioEchoProcessor; releaseAudio frees its handles and
                    // clears it.
                    AudioEchoProcessor.noiseGainProcessor = pd
                    pd.nsxHandle = pd.nsx.nsxCreate()
                    pd.agcHandle = pd.agc.agcCreate()
                    AppDebugLog.debug(StringDecoder.decode("") + pd.nsxHandle + "" + pd.agcHandle)
                    pd.sampleRate = 16000
                    pd.nsxPolicy = 2
                    // Both the noise and the gain stage are initialised with the same 16000 Hz
                    // rate as the recorder.
                    val nsxInit = pd.nsx.nsxInit(pd.nsxHandle, 16000)
                    AppDebugLog.info(StringDecoder.decode("") + nsxInit)
                    val nsxSetPolicy = pd.nsx.nsxSetPolicy(pd.nsxHandle, pd.nsxPolicy)
                    AppDebugLog.info(StringDecoder.decode("") + nsxSetPolicy)
                    val agcInit = pd.agc.agcInit(pd.agcHandle, 0, 255, 3, pd.sampleRate)
                    val agcSetConfig = pd.agc.agcSetConfig(pd.agcHandle, 9.toShort(), 9.toShort(), true)
                    AppDebugLog.info(StringDecoder.decode("") + agcInit + StringDecoder.decode("") + agcSetConfig)

                    // One canceler is kept on the processor, and a second is held by the
                    // EchoCancelerHolder singleton. Only the holder's result decides whether the
                    // track joins the record session.
                    if (processor.echoCanceler == null && processor.audioRecord != null) {
                        val canceler = AcousticEchoCanceler.create(processor.getRecordSessionId())
                        processor.echoCanceler = canceler
                        canceler?.enabled = true
                    }

                    // 回声消除可用时播放端绑定录音会话
                    var echoEnabled = false
                    if (AcousticEchoCanceler.isAvailable()) {
                        val holder = EchoCancelerHolder.getInstance()
                        val recordSessionId = processor.getRecordSessionId()
                        if (holder.echoCanceler == null) {
                            holder.echoCanceler = AcousticEchoCanceler.create(recordSessionId)
                        }
                        val aec = holder.echoCanceler
                        if (aec != null) {
                            aec.enabled = true
                            echoEnabled = aec.enabled
                        }
                    }
                    // When echo cancellation is enabled, the track is built on the record's
                    // session id, so both share one audio session. Otherwise the track gets its
                    // own session.
                    val track = if (echoEnabled) {
                        AppDebugLog.info(AudioEchoProcessor.TAG, StringDecoder.decode(""))
                        AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, processor.trackBufferSize, AudioTrack.MODE_STREAM, processor.getRecordSessionId())
                    } else {
                        AppDebugLog.info(AudioEchoProcessor.TAG, StringDecoder.decode(""))
                        AudioTrack(AudioManager.STREAM_MUSIC, 16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, processor.trackBufferSize, AudioTrack.MODE_STREAM)
                    }
                    processor.audioTrack = track
                    // isRunning is set before the loop thread starts, and releaseAudio clears it.
                    processor.isRunning = true
                    // Recording and playback are both started before the AudioLoop thread is
                    // launched.
                    record.startRecording()
                    track.play()
                    Thread(processor.AudioLoop()).start()
                    processor.sessionId = record.audioSessionId
                    // startCapture publishes the session id as presetId; NavClickListener resets
                    // it to 0.
                    AudioEffectManager.getInstance().presetId = processor.sessionId
                    AppDebugLog.info(AudioEchoProcessor.TAG, StringDecoder.decode("") + processor.sessionId)
                }
                val sessionId = processor.sessionId // 获取音频会话ID
                AppDebugLog.info(StringDecoder.decode("") + sessionId)
                try { // 初始化可视化效果
                    // Uses the largest capture size and half the maximum rate, with waveform data
                    // only (true, false). Any failure is swallowed, so audio keeps playing without
                    // a wave.
                    visualizer = Visualizer(sessionId) // 创建可视化实例
                    visualizer!!.captureSize = Visualizer.getCaptureSizeRange()[1] // 设置采样大小
                    visualizer?.setDataCaptureListener(VisualizerListener(this), Visualizer.getMaxCaptureRate() / 2, true, false) // 设置数据回调
                    visualizer?.enabled = true // 启用可视化
                } catch (e: Exception) { } // 忽略异常
            }
        } else { releaseAudio() } // 停止播放
        updateToggleIcon() // 更新图标
    }

        /**
         * 停止播放
         */
        override fun stopPlayback() {
            // Returns with nothing changed when the volume view lookup gives null, for example
            // when there is no root view and nothing is cached.
            if (findCachedViewById(R.id.ld_frag_cycle_play_volume_view) == null) return
            playing = false // 更新状态
            releaseAudio() // 释放音频
            updateToggleIcon()
        }

    private fun checkRecordPermission(): Boolean { // 检查权限
        val host = activity!!
        // The permission is named by a decoded string, and the result is not cached between calls.
        val ok = ContextCompat.checkSelfPermission(host, StringDecoder.decode("")) == PackageManager.PERMISSION_GRANTED
        if (!ok) {
            SpUtils.putBoolean(StringDecoder.decode(""), false)
            AppUtils.showDialogWithAction(host, StringDecoder.decode(""), StringDecoder.decode(""), null) // 无权限提示
        }
        return ok
    }

    /**
     * Call after every change to playing, so the icon and the volume view's scrolling stay in step
     * with it.
     */
    fun updateToggleIcon() { // 更新切换图标
        val v = findCachedViewById(R.id.ld_frag_cycle_play_volume_view) as VolumeChangeView // 获取音量视图
        val res = if (playing) { v.setScrollEnabled(true, true); R.mipmap.app_tab_home_pause_select } // 播放状态
                  else { v.setScrollEnabled(false, false); R.mipmap.app_tab_home_pause_unselect } // 暂停状态
        (findCachedViewById(R.id.frag_home_real_time_toggle) as ImageView).setImageResource(res) // 设置图标
    }

    fun releaseAudio() { // 释放音频资源
        val processor = audioProcessor
        if (processor != null) {
            // The flags are cleared before the recorder and track are stopped and released. The
            // native noise and gain handles are freed last.
            processor.isStarted = false
            processor.isRunning = false
            processor.audioRecord!!.stop()
            processor.audioRecord!!.release()
            processor.audioRecord = null
            processor.audioTrack!!.stop()
            processor.audioTrack!!.release()
            processor.audioTrack = null
            val pd = AudioEchoProcessor.noiseGainProcessor
            if (pd != null) {
                pd.nsx.nsxFree(pd.nsxHandle)
                pd.agc.agcFree(pd.agcHandle)
                pd.nsxHandle = -1L
                AudioEchoProcessor.noiseGainProcessor = null
            }
        }
        // With no processor, only the visualizer and wave reset below take effect.
        audioProcessor = null // 停止音频处理
        // An empty array blanks the wave before the visualizer is released.
        visualizer?.enabled = false; val idle = ByteArray(0) // 停止可视化
        try { val live = findCachedViewById(R.id.frag_home_real_time_music_wave) as MusicWave; live.waveData = idle; live.invalidate() } catch (e: Exception) {} // 清空波形
        visualizer?.release(); visualizer = null // 释放可视化
    }

    companion object {
        @JvmStatic
        fun setWaveData(fragment: HomeFragment, buffer: ByteArray) {
            try {
                val live = fragment.findCachedViewById(R.id.frag_home_real_time_music_wave) as MusicWave // 波形视图
                live.waveData = buffer // 设置波形数据
                live.invalidate() // 刷新绘制
            } catch (e: Exception) {} // 忽略异常
        }
    }
}
