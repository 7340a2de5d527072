/*
 * Handles MediaPlayer errors for an AudioPlayer by logging the what and extra codes and then
 * detaching the player's playback listener.
 */
package app.ads.core;

import android.media.MediaPlayer;

public class PlayerErrorListener implements MediaPlayer.OnErrorListener {
   public final AudioPlayer player;

   public PlayerErrorListener(AudioPlayer player) {
      this.player = player;
   }

   @Override
   public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
      StringBuilder message = new StringBuilder();
      message.append(StringDecoder.decode(""));
      message.append(what);
      message.append(StringDecoder.decode(""));
      message.append(extra);
      MarkerFileDebugLog.logWithTag(StringDecoder.decode(""), message.toString());
      AudioPlayer audioPlayer = this.player;
      AudioPlayer.PlaybackListener listener = audioPlayer.listener;
      if (listener != null) {
         PayGuideCallback callback = (PayGuideCallback)listener;
         // With the field cleared, later player events no longer reach this listener.
         audioPlayer.listener = null;
      }

      // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
      // completion listener.
      return false;
   }
}
