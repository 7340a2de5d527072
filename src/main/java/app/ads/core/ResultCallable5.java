package app.ads.core;

import java.util.concurrent.Callable;

public class ResultCallable5 implements Callable {

    public final AdHolder2 task;

    public ResultCallable5(AdHolder2 task) {
        this.task = task;
    }

    @Override
    public Object call() {
        return task.computeResult();
    }
}
