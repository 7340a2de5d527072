package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable3 implements Callable {
    public final BannerHost.BannerContainer container;

    public ResultCallable3(BannerHost.BannerContainer bannerContainer) {
        container = bannerContainer;
    }

    @Override
    public Object call() {
        return container.getResult();
    }
}
