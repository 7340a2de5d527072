package app.ads.core;

public class CountingTask extends DelayedMessageTask {

    public final AppForegroundMonitor owner;

    public CountingTask(AppForegroundMonitor foregroundMonitor, int i, long j, int k) {
        super(i, j, k);
        this.owner = foregroundMonitor;
    }

    @Override
    public void onTick(long elapsed) {
        this.owner.backgroundSince += 1L;
    }

    @Override
    public void onFinish() {

    }
}
