package app.ads.core;

import java.util.concurrent.Callable;

public class TaskCallable3 implements Callable {
    public final KsDrawNativeAd task;

    public TaskCallable3(KsDrawNativeAd task2) {
        this.task = task2;
    }

    public Object call() {
        return this.task.getMediaInfoString();
    }
}
