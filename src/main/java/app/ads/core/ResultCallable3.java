/*
 * Callable that defers BannerContainer.getResult() until call() and returns whatever the stored
 * container yields at that moment.
 */
package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable3 implements Callable {
    public final BannerContainer container;

    public ResultCallable3(BannerContainer bannerContainer) {
        container = bannerContainer;
    }

    @Override
    public Object call() {
        return container.getResult();
    }
}
