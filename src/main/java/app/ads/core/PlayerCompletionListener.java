package app.ads.core;

import android.media.MediaPlayer;

/** Starts the guide music again when it ends while its listener is still set. */
public class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayer player;

    public PlayerCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.listener != null) mp.start();
    }
}
