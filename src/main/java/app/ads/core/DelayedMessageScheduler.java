/*
 * Drives repeating countdowns on the main looper. schedule stores a DelayedMessageTask in timers
 * under its what code and posts an empty message with that code after one interval. Each delivered
 * message subtracts interval from remainingMillis, then either finishes the task or posts the next
 * message and calls onTick. cancel removes both the task and any pending messages for a code, and
 * the two holder classes expose one shared instance.
 */
package app.ads.core;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

/**
 * Runs DelayedMessageTask countdowns on the main thread, dispatching
 * the tick and finish callbacks.
 */
public class DelayedMessageScheduler {

    public final SparseArray<DelayedMessageTask> timers = new SparseArray<>();

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DelayedMessageTask task = timers.get(msg.what);
            if (task != null) {
                // Example: with remaining 3000 and interval 1000, onTick receives 2000 and then
                // 1000, and the third message finishes the task. onTick never sees the starting
                // value.
                task.remainingMillis -= task.interval;
                if (task.remainingMillis <= 0) {
                    task.onFinish();
                } else {
                    handler.sendEmptyMessageDelayed(task.what, task.interval);
                    task.onTick(task.remainingMillis);
                }
            }
        }
    };

    public DelayedMessageScheduler() {
    }

    public void schedule(DelayedMessageTask task) {
        timers.put(task.what, task);
        handler.sendEmptyMessageDelayed(task.what, task.interval);
    }

    public void cancel(int key) {
        timers.remove(key);
        handler.removeMessages(key);
    }

    public static class SingletonHolder {
        public static final DelayedMessageScheduler instance = new DelayedMessageScheduler(), INSTANCE = instance;
    }

    public static class Holder {
        public static final DelayedMessageScheduler INSTANCE = SingletonHolder.instance, instance = INSTANCE;
    }
}
