/*
 * Abstract task that passes its message code, remaining milliseconds and interval straight to
 * DelayedMessageTask.
 */
package app.ads.core;

public abstract class CountdownTask extends DelayedMessageTask {
    public CountdownTask(int what, long remainingMillis, int interval) {
        super(what, remainingMillis, interval);
    }
}
