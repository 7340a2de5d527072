// Stand-in for the Kuaishou SDK's video player interface: which kind of media player stands behind it.
package com.kwad.sdk.core.video.player;

public interface VideoPlayer {
    int getMediaPlayerType();
}
