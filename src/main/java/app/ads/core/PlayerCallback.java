/*
 * Callback for playback start, playing a given path, and stop.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public interface PlayerCallback extends ActivityContextProvider {
    void onPlayStart();

    void onPlay(@NotNull String path);

    void onPlayStop();
}
