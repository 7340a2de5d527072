package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable2 implements Callable {

    public final ResultLoader.Task source;

    @Override
    public Object call() {
        return source.execute();
    }

    public ResultCallable2(ResultLoader.Task source) {
        this.source = source;
    }
}
