package app.ads.core;

public final class DelayedStart implements Runnable {
    public final RedPacketDialog task;

    @Override
    public final void run() {

        RedPacketDialog dialog = this.task;
        ((InteractionStrategy.Holder) null).queue.schedule(new ScheduledTask(dialog, 100003, 3500L, 1000));

    }

    public DelayedStart(RedPacketDialog task) {
        this.task = task;
    }
}
