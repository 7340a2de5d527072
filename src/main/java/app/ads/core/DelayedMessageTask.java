package app.ads.core;

/** A countdown run by DelayedMessageScheduler: message id, time left and tick interval. */
public abstract class DelayedMessageTask {
    public final int what;
    public long remainingMillis;
    public final int interval;

    public DelayedMessageTask(int what, long remainingMillis, int interval) {
        this.what = what;
        this.remainingMillis = remainingMillis;
        this.interval = interval;
    }

    public abstract void onTick(long remainingMillis);

    public abstract void onFinish();
}
