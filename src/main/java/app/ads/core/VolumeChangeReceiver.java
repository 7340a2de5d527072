/*
 * A broadcast receiver that pushes the view's current music volume back into its VolumeChangeView
 * when a broadcast with the expected action reports the music stream.
 */
package app.ads.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.dl.jinglei.loud.speaker.ui.view.VolumeChangeView;

public class VolumeChangeReceiver extends BroadcastReceiver {

  public final VolumeChangeView volumeView;

  public VolumeChangeReceiver(final VolumeChangeView volumeView) {
    this.volumeView = volumeView;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    String action = intent.getAction();
    // Calling equals on the decoded constant means a null action simply fails the match instead of
    // throwing.
    if (StringDecoder.decode("").equals(action)) {
      // A missing stream extra reads as -1, which never equals STREAM_MUSIC, so such broadcasts
      // are ignored.
      int streamType = intent.getIntExtra(StringDecoder.decode(""), -1);
      if (streamType == AudioManager.STREAM_MUSIC) {
        volumeView.setVolume(VolumeChangeView.currentMusicVolumeOf(volumeView), true, StringDecoder.decode(""));
      }
    }
  }
}
