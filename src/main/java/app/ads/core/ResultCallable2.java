package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable2 implements Callable {

    public final BackgroundTask source;

    @Override
    public Object call() {
        return source.execute();
    }

    public ResultCallable2(BackgroundTask source) {
        this.source = source;
    }
}
