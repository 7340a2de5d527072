// Stand-in for the Kuaishou SDK's player on the system android.media.MediaPlayer (type 1, as the factory counts).
package com.kwad.sdk.core.video.player;

public class SystemVideoPlayer extends VideoPlayerImpl {
    public static final int MEDIA_PLAYER_TYPE = 1;

    @Override
    public int getMediaPlayerType() {
        return MEDIA_PLAYER_TYPE;
    }
}
