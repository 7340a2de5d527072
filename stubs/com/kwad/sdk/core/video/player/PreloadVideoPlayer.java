// Stand-in for the Kuaishou SDK's preloading player (type 2, as the factory counts): a MediaPlayer kept for the
// ad position it was made for, with the extra option the factory hands on.
package com.kwad.sdk.core.video.player;

public class PreloadVideoPlayer extends VideoPlayerImpl {
    public static final int MEDIA_PLAYER_TYPE = 2;
    public final int position;
    public boolean extraOption;

    public PreloadVideoPlayer(int position) {
        this.position = position;
    }

    public void setExtraOption(boolean extraOption) {
        this.extraOption = extraOption;
    }

    @Override
    public int getMediaPlayerType() {
        return MEDIA_PLAYER_TYPE;
    }
}
