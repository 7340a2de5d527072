/*
 * Singleton wrapper around a MediaPlayer that pauses playback while it runs and resumes it when
 * not playing and a listener is set.
 */
package app.ads.core;

import android.media.MediaPlayer;

/** Plays the pay guide page's background music. */
public class AudioPlayer {
    public static final String TAG = StringDecoder.decode("");

    public interface PlaybackListener {
    }

    /**
     * The holder class defers creating the instance until the first getInstance call.
     */
    public static final class SingletonHolder {
        public static final AudioPlayer instance = new AudioPlayer();
    }

    public MediaPlayer mediaPlayer;
    public PlaybackListener listener;
    public int savedVolume;

    public static AudioPlayer getInstance() {
        return SingletonHolder.instance;
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void resume() {
        // Nothing restarts until a listener is set.
        if (mediaPlayer != null && listener != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
    }
}
