/*
 * Contract for submitting typed execution results and resetting the dispatcher.
 */
package app.ads.core;

public interface Dispatcher2 {
    <T> void submit(ExecutionResult<T> result);

    void reset();
}
