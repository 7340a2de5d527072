package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable4 implements Callable {
    public final KsFeedNativeAd source;

    public ResultCallable4(KsFeedNativeAd source) {
        this.source = source;
    }

    @Override
    public Object call() {
        return source.getFeedView();
    }
}
