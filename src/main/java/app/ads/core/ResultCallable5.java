package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable5 implements Callable {

    public final GdtUnifiedNativeAd task;

    public ResultCallable5(GdtUnifiedNativeAd task) {
        this.task = task;
    }

    @Override
    public Object call() {
        return task.computeResult();
    }
}
