package app.ads.core;

/**
 * Counts timer ticks into the owner monitor's backgroundSince field, adding one per tick.
 * Finishing does nothing.
 */
public class CountingTask extends DelayedMessageTask {

    public final AppForegroundMonitor owner;

    public CountingTask(AppForegroundMonitor foregroundMonitor, int what, long remainingMillis, int interval) {
        super(what, remainingMillis, interval);
        this.owner = foregroundMonitor;
    }

    @Override
    public void onTick(long remainingMillis) {
        this.owner.backgroundSince += 1L;
    }

    @Override
    public void onFinish() {

    }
}
