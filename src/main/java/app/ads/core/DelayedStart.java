/*
 * When run, asks the shared DelayedMessageScheduler to schedule a CountdownTimer for the held
 * RedPacketDialog with the values 100003, 3500L and 1000.
 */
package app.ads.core;

public final class DelayedStart implements Runnable {
    public final RedPacketDialog task;

    @Override
    public final void run() {

        RedPacketDialog dialog = this.task;
        ((DelayedMessageScheduler.Holder) null).INSTANCE.schedule(new CountdownTimer(dialog, 100003, 3500L, 1000));

    }

    public DelayedStart(RedPacketDialog task) {
        this.task = task;
    }
}
