package app.ads.core;

import org.jetbrains.annotations.NotNull;

public interface PlayerCallback extends ActivityContextProvider {
    void onStart();

    void onPlay(@NotNull String path);

    void onStop();
}
