/*
 * Starts playback as soon as the media player finishes preparing, after logging the event. The
 * audio player's listener is only checked for null and is never called here.
 */
package app.ads.core;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final AudioPlayer audioManager;

    public PreparedListener(AudioPlayer audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        MarkerFileDebugLog.logWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
        if (audioManager.listener != null) {
            // The duration is read but not passed on.
            int duration = mp.getDuration() / 1000;
        }
        mp.start();
    }
}
