package app.ads.core

import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.dl.cycle.play.ui.frag.CyclePlayFrag
import com.dl.jinglei.loud.R
import com.dl.voice.control.ui.view.LongClickButton
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class CyclePlayLongClickListener(private val fragment: CyclePlayFrag) : LongClickButton.LongClickListener {
    override fun onPressStart(): Boolean {
        CyclePlayFrag.getPresenter(fragment).stopRecording()
        if (!CyclePlayFrag.checkVolumeState(fragment)) {
            return false
        }
        if (!AdGate.gate.isReady()) return false

        val activity = fragment.activity!!
        if (ContextCompat.checkSelfPermission(activity, StringCodec.decode("")) != PackageManager.PERMISSION_GRANTED) {
            PermissionApplyDialog(activity, 2, object : PermissionApplyDialog.PermissionApplyListener {
                override fun onCancel(isClickBtn: Boolean) {

                }

                override fun onConfirm(isClickBtn: Boolean) {
                    AppUtils.showDialogWithAction(fragment.activity, StringCodec.decode(""), StringCodec.decode(""), null)
                }

            }).show()
            return false
        }

        val tvInfo = fragment.findCachedViewById(R.id.cycle_play_long_click_tv) as TextView
        tvInfo.text = StringCodec.decode("")
        (fragment.findCachedViewById(R.id.cycle_play_long_click_root) as LongClickButton)
            .setBackgroundResource(R.drawable.voice_shape_dialog_voice_drift_voice_long_click_reply)
        (fragment.findCachedViewById(R.id.cycle_play_lottie_view) as LottieAnimationView).playAnimation()
        (fragment.findCachedViewById(R.id.cycle_play_lottie_view) as LottieAnimationView).postDelayed({
            CyclePlayFrag.getPresenter(fragment).run {
                if (isActive()) {
                    val activity = getActivity()
                    if (ContextCompat.checkSelfPermission(activity, StringCodec.decode("")) == PackageManager.PERMISSION_GRANTED) {
                        if (recorder == null) {
                            recorder = VoicePlayer()
                        }
                        val state = recorder!!.state
                        LogUtils.log(StringCodec.decode("") + state)
                        when (state) {
                            PlayState.IDLE, PlayState.FINISHED -> {
                                val current = recorder
                                if (current != null) {
                                    val taskHolder = current.taskHolder
                                    LogUtils.log(StringCodec.decode("") + taskHolder.state)
                                    if (taskHolder.state == 0) {
                                        taskHolder.sampleRate = 44100
                                        taskHolder.fileWriter.sampleRate = 44100
                                        Flowable.interval(1000L, TimeUnit.MILLISECONDS)
                                            .filter { taskHolder.isRunning(it) }
                                            .map { taskHolder.tick(it) }
                                            .subscribeOn(Schedulers.newThread())
                                            .subscribe(taskHolder.elapsedProcessor)
                                        taskHolder.state = 1
                                        LogUtils.log(StringCodec.decode(""))
                                        taskHolder.audioStream.subscribeOn(Schedulers.io()).subscribe(taskHolder.audioProcessor)
                                        taskHolder.disposables.add(
                                            taskHolder.audioProcessor.onBackpressureBuffer().observeOn(Schedulers.io())
                                                .subscribeWith(RecordSubscriber(taskHolder))
                                        )
                                    }
                                    current.state = PlayState.RECORDING
                                    current.started = true
                                    try {
                                        current.player?.release()
                                    } catch (e: Exception) {
                                    }
                                }
                                view.onRecordStarted()
                            }
                            PlayState.RECORDING -> {
                                val current = recorder
                                if (current != null) {
                                    current.taskHolder.stopped.set(true)
                                    current.state = PlayState.PAUSED
                                }
                                view.onStateChanged()
                            }
                            PlayState.PAUSED -> {
                                val current = recorder
                                if (current != null) {
                                    current.taskHolder.stopped.set(false)
                                    current.state = PlayState.RECORDING
                                }
                                view.onStateChanged()
                            }
                            else -> {}
                        }
                        if (timerDisposable != null) {
                            timerDisposable!!.dispose()
                            recorder?.taskHolder?.disposables?.remove(timerDisposable)
                        }

                        timerDisposable = recorder?.taskHolder?.elapsedProcessor?.observeOn(AndroidSchedulers.mainThread())?.subscribe(ResultConsumer(this))?.also {
                            recorder?.taskHolder?.disposables?.add(it)
                        }
                    }
                }
            }
        }, 0L)
        return true
    }

    override fun onClickResult(isSuccess: Boolean) {
        if (fragment.findCachedViewById(R.id.cycle_play_long_click_root) as LongClickButton? == null) return
        (fragment.findCachedViewById(R.id.cycle_play_lottie_view) as LottieAnimationView).postDelayed({
            (fragment.findCachedViewById(R.id.cycle_play_long_click_root) as LongClickButton)
                .setBackgroundResource(R.drawable.voice_shape_dialog_voice_drift_bottle_pick_result_reply)
            val tvInfo = fragment.findCachedViewById(R.id.cycle_play_long_click_tv) as TextView
            tvInfo.text = StringCodec.decode("")
            if (isSuccess) {
                ToastUtils.showLongToast(StringCodec.decode(""))
                fragment.presenter.run {
                    this as VoiceRecordPresenter
                    val activity = getActivity()
                    if (ContextCompat.checkSelfPermission(activity, StringCodec.decode("")) == PackageManager.PERMISSION_GRANTED) {
                        val state = recorder!!.state
                        if (state != PlayState.IDLE) {
                            LogUtils.log(StringCodec.decode(""))
                            timerDisposable!!.dispose()
                            view.showRecordTime(String.format(Locale.getDefault(), getContext().getString(R.string.voice_string_voice_record_time_format), 0L, 0L, 0L))
                            recorder?.release()
                            recorder = null
                        }
                    }
                }
                val lottieAnimationView = fragment.findCachedViewById(R.id.cycle_play_lottie_view) as LottieAnimationView
                lottieAnimationView.pauseAnimation()
            } else {
                CooldownUtil.incrementCount(StringCodec.decode(""))
                val mAdapter = fragment.adapter
                if (mAdapter != null) {
                    mAdapter.selectedPosition = 0
                    mAdapter.notifyDataSetChanged()
                    val itemClickListener = mAdapter.itemClickListener
                    if (itemClickListener != null) {
                        val position = mAdapter.selectedPosition
                        itemClickListener.update(position, mAdapter.getItem(position))
                    }
                }
                val rlRoot: RelativeLayout = fragment.findCachedViewById(R.id.cycle_play_long_click_root) as LongClickButton
                rlRoot.visibility = View.GONE
                val llControlRoot = fragment.findCachedViewById(R.id.cycle_play_record_control_root) as LinearLayout
                llControlRoot.visibility = View.VISIBLE
                val ivControlBg = fragment.findCachedViewById(R.id.cycle_play_record_control_iv_bg) as ImageView
                ivControlBg.setImageResource(R.mipmap.voice_record_pause)
            }
        }, 0L)
    }
}
