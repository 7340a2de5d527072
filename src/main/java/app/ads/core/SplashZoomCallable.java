package app.ads.core;

import java.util.concurrent.Callable;

public class SplashZoomCallable implements Callable{

    public final AdContainerHandler holder;

    public SplashZoomCallable(AdContainerHandler holder) {
        this.holder = holder;
    }

    @Override
    public Object call() {
        if (holder.splashAd != null) {
            return holder.splashAd.getZoomOutBitmap();
        }
        return null;
    }
}
