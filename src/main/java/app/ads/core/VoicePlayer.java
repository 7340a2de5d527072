/*
 * Plays a voice file on one reusable MediaPlayer that loops until it is stopped. playVoice stops
 * current playback, picks a file path from voiceType and downloadNeeded, and passes it to
 * startPlayback on the executor, which resets the player, sets the source and prepares
 * asynchronously. The prepared and completion listeners start the player unless the shared stopped
 * flag is set. release is separate: it only stops the recorder task and disposes the subscription.
 */
package app.ads.core;

import android.media.MediaPlayer;

import io.microshow.aisound.AiSound;
import io.microshow.aisound.VoiceController;
import io.reactivex.disposables.Disposable;

public class VoicePlayer {
    public AudioRecorder taskHolder = new AudioRecorder();
    public PlayState state = PlayState.IDLE;
    public int voiceType;
    public final VoiceController voiceController = new VoiceController(SdkInitializer.InstanceHolder.instance.getContext(), StoragePaths.getCacheFilePath(), 4L);
    /**
     * Read by the prepared and completion listeners; true blocks any automatic start.
     */
    public boolean stopped = false;
    public boolean started;

    public MediaPlayer player = new MediaPlayer();
    public Disposable disposable;

    static {
        StringDecoder.decode("");
    }

    public VoicePlayer() {
        this.setupListeners();
    }

    public void playVoice(int voiceType, boolean downloadNeeded) {
        // stopPlayback sets stopped to true, so it must run before stopped is cleared below;
        // otherwise the new playback would never start.
        stopPlayback();
        AppDebugLog.log(StringDecoder.decode("") + voiceType);
        this.voiceType = voiceType;

        this.stopped = false;

        if (voiceType == 0) {
            // Type 0 plays the cache file after a 1000 ms delay on the main handler, then moves
            // preparation onto the executor.
            SdkInitializer.InstanceHolder.instance.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoicePlayer vp = VoicePlayer.this;
                    String filePath = StoragePaths.getCacheFilePath();
                    ExecutorPool.InstanceHolder.instance.execute(() -> {vp.startPlayback(filePath);});
                }
            }, 1000L);

        } else if (downloadNeeded) {
            // When a download is needed, a loading dialog is shown and saveVoice runs first;
            // playback starts from its onFinish callback.
            LoadingDialogController.DialogHolder.instance.showDelayed(ResumedActivityRegistry.SingletonHolder.INSTANCE.currentActivity, true, StringDecoder.decode(""));
            this.voiceController.saveVoice(voiceType, new AiSound.IAiSoundListener() {
                @Override
                public void onFinish(String taskId, String path, int code) {
                    AppDebugLog.log(StringDecoder.decode("") + path);
                    String filePath = StoragePaths.getLogFilePath();
                    ExecutorPool.InstanceHolder.instance.execute(() -> {startPlayback(filePath);});
                    LoadingDialogController.DialogHolder.instance.dismissDelayed();
                }

                @Override
                public void onError(String s) {
                    AppDebugLog.log(StringDecoder.decode("") + s);

                }
            });
        } else {
            AppDebugLog.log(StringDecoder.decode(""));
            String filePath = StoragePaths.getLogFilePath();
            ExecutorPool.InstanceHolder.instance.execute(() -> {startPlayback(filePath);});
        }
    }

    public void startPlayback(String filePath) {
        try {
            AppDebugLog.log(StringDecoder.decode("") + filePath);
            player.reset();
            player.setDataSource(filePath);
        } catch (Exception e) {
            try {
                AppDebugLog.log(StringDecoder.decode("") + e.getMessage());
                // If reset or setDataSource throws, the player is released and replaced by a new
                // instance, and setupListeners below registers the listeners on it.
                player.release();
                player = null;
                player = new MediaPlayer();
                player.setDataSource(filePath);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                AppDebugLog.log(StringDecoder.decode("") + e1.getMessage());
            }
        }

        this.setupListeners();
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        player.setAudioStreamType(3);
        player.prepareAsync();
        int sessionId = player.getAudioSessionId();
        // AudioEffectManager receives the current player's session id as presetId on every
        // startPlayback.
        AudioEffectManager.getInstance().presetId = sessionId;
        AppDebugLog.log(StringDecoder.decode("") + sessionId);
    }

    public final void setupListeners() {
        player.setOnErrorListener(MediaErrorListener.INSTANCE);

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AppDebugLog.log(StringDecoder.decode("") + VoicePlayer.this.stopped);
                if(!VoicePlayer.this.stopped) {
                    // Restarting on completion loops the file until stopPlayback sets stopped.
                    mp.start();
                }

            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                AppDebugLog.log(StringDecoder.decode("") + VoicePlayer.this.stopped);
                if(!VoicePlayer.this.stopped) {
                    mp.start();
                }

            }
        });
    }



    public void stopPlayback() {
        this.stopped = true;

        try {
            if(player != null && player.isPlaying()) {
                player.pause();
                player.stop();
            }
        } catch (Exception e) {
        }

    }

    public void release() {
        // A nonzero recorder state counts as active; in that case the recorder is stopped and
        // state becomes STOPPED.
        boolean active = this.taskHolder.state != 0;
        if (active) {
            this.taskHolder.stop();
            this.state = PlayState.STOPPED;
        }
        if (this.disposable != null) {
            this.disposable.dispose();
            this.disposable = null;
        }
    }

    public static boolean onError2(MediaPlayer mp,
                       int what,
                       int extra) {
        AppDebugLog.log(StringDecoder.decode("")  + what + StringDecoder.decode("")  + extra);
        // Returning true from an OnErrorListener tells MediaPlayer that the error was handled, so
        // the completion listener is not called for it.
        return true;
    }
}
