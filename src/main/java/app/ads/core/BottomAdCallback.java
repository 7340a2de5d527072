package app.ads.core;

import org.jetbrains.annotations.NotNull;

/** Gives the bottom banner (BannerAdCreator) as the loaded ad of a native slot whose waterfall had no fill. */
public final class BottomAdCallback implements Runnable {
    public final AdEventListener listener;

    public BottomAdCallback(@NotNull AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAdLoaded(new BannerAdCreator(listener));
    }
}
