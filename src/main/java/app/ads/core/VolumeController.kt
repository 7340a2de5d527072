/*
 * Ties the music stream volume to a view and a test-sound player. Construction registers a
 * broadcast receiver, pushes the current stream volume to the view and creates a MediaPlayer whose
 * session id goes to AudioEffectManager. setLevel writes the stream volume when the level is
 * within the maximum, updates the view and, when write is set, queues a message for handler. That
 * message saves the volume and restarts playback after 1.5 s. detach unregisters the receiver and
 * drops the view and the AudioManager.
 */
package app.ads.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.core.content.ContextCompat
import com.dl.jinglei.loud.R

class VolumeController(view: ViewCallback?) : PresenterBase<ViewCallback>(
    view
) {
    @JvmField
    var volumeReceiver: BroadcastReceiver? = null
    /**
     * volumeReceiver is set to null after unregistering, so a repeat call does not unregister it
     * twice.
     */
    override fun detach() {
        view = null
        val receiver = volumeReceiver
        if (receiver != null) {
            SdkInitializer.Holder.instance
                .application.unregisterReceiver(receiver)
        }
        volumeReceiver = null
        audioManager = null
    }

    @JvmField
    var audioManager: AudioManager? = null

    @JvmField
    var level = 0

    @JvmField
    var volume = 0f

    lateinit var player: MediaPlayer

    @JvmField
    val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            setVolume(volume)
            // A playing player is stopped and prepared again, so the delayed start plays the
            // sample from its beginning.
            if(player.isPlaying) {
                player.stop()
                player.prepare()
            }
            AppDebugLog.d(c80.a(""))
            SdkInitializer.Holder.instance.mainHandler.postDelayed({
                player.start()
            }, 1500)
        }
    }

    init {
        audioManager = activity.getSystemService(c80.a("")) as AudioManager
        volumeReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Acts only on the expected action for STREAM_MUSIC while the presenter is active,
                // and calls setLevel with write false, so no handler message is queued.
                if (intent != null && c80.a("") == intent.action &&
                    intent.getIntExtra(c80.a(""),-1) == AudioManager.STREAM_MUSIC && isActive) {
                    setLevel(systemVolume,true,false,false,c80.a(""))
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(c80.a(""))
        SdkInitializer.Holder.instance.application.registerReceiver(volumeReceiver, intentFilter)
        view!!.onStateChanged(systemVolume, true)

        // player is assigned during construction, so the lateinit property is set before handler
        // can use it.
        player = MediaPlayer.create(context,R.raw.voice_test_volume_level)
        AudioEffectManager.getInstance().presetId = player.audioSessionId
        val attributes: AudioAttributes =
            AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setFlags(2)
                .setUsage(AudioAttributes.USAGE_MEDIA).build()
        player.setAudioAttributes(attributes)
        AppDebugLog.d(c80.a("") + AudioEffectManager.getInstance().presetId)
    }

    fun setVolume(vo: Float) {
        AppDebugLog.d(c80.a("") + vo)
        VolumeStore.save(vo,true)
        volume = vo
    }

    fun setSystemVolume(volume: Int) {
        val audioManager =
            ContextCompat.getSystemService(context, AudioManager::class.java)
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
        }
    }

    fun setLevel(newVolume: Int, anim: Boolean, force: Boolean, write: Boolean, action: String) {
        // The same level without force is skipped: with level 5, a newVolume of 5 returns early.
        if (level == newVolume && !force) {
            AppDebugLog.d(c80.a(""))
            return
        }
        AppDebugLog.d(c80.a("") + newVolume + c80.a("") + action)
        level = newVolume
        // Levels above maxSystemVolume are kept and shown but never written to the stream: with a
        // maximum of 15, level 18 only updates the view state.
        if (level <= maxSystemVolume) {
            setSystemVolume(level)
            view!!.setVolume(0.0f)
        }
        view!!.onStateChanged(level, anim)
        if (write) {
            // Removing pending message 1 before posting debounces the calls, so only the last call
            // within 200 ms reaches handleMessage.
            handler.removeMessages(1)
            handler.sendEmptyMessageDelayed(1, 200)
        }
    }

    /**
     * Reads 0 when audioManager is null, which is the case after detach.
     */
    val systemVolume: Int
        get() = if (audioManager == null) 0 else audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC)

    val maxSystemVolume: Int
        get() = if (audioManager == null) 0 else audioManager!!.getStreamMaxVolume(
            AudioManager.STREAM_MUSIC
        )

    fun setBaseLevel(base: Int) = setSystemVolume(base)
}
