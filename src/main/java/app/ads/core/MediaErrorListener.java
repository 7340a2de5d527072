/*
 * Shared MediaPlayer error listener that passes each error to VoicePlayer.onError2 and returns
 * true, which marks the error as handled.
 */
package app.ads.core;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
  public static final MediaErrorListener INSTANCE = new MediaErrorListener();

  private MediaErrorListener() {
  }

  @Override
  public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
    VoicePlayer.onError2(mediaplayer, i, j);
    return true;
  }
}
