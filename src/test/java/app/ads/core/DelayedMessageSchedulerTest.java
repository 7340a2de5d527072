/*
 * Schedules DelayedMessageTasks and advances the main looper's clock. One test checks the order of
 * ticks and the finish; the other checks that cancelling by id stops one task while another keeps
 * running.
 */
package app.ads.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DelayedMessageSchedulerTest {
    private final List<String> events = new ArrayList<>();

    private DelayedMessageTask task(int what) {
        // With 3000 and 1000, the expected events are ticks reporting 2000 and 1000 remaining,
        // then the finish.
        return new DelayedMessageTask(what, 3000, 1000) {
            @Override public void onTick(long remainingMillis) { events.add(what + ":" + remainingMillis); }
            @Override public void onFinish() { events.add(what + ":finish"); }
        };
    }

    @Test
    public void ticksThenFinishes() {
        new DelayedMessageScheduler().schedule(task(7));
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("7:2000", "7:1000", "7:finish"), events);
    }

    @Test
    public void cancelByIdStopsTheTask() {
        DelayedMessageScheduler scheduler = new DelayedMessageScheduler();
        scheduler.schedule(task(8));
        scheduler.schedule(task(9));
        // After 1000 ms, each task has ticked once with 2000 left. Cancelling 8 then leaves only
        // task 9's events.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        scheduler.cancel(8);
        ShadowLooper.idleMainLooper(5000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("8:2000", "9:2000", "9:1000", "9:finish"), events);
    }
}
