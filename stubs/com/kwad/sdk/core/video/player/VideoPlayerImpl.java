// Stand-in for the Kuaishou SDK's video player base: a player over android.media.MediaPlayer.
package com.kwad.sdk.core.video.player;

import android.media.MediaPlayer;

public abstract class VideoPlayerImpl implements VideoPlayer {
    public final MediaPlayer mediaPlayer = new MediaPlayer();
}
