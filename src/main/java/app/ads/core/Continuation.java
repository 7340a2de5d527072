/*
 * Callback that maps a finished AdTask to a result of another type.
 */
package app.ads.core;

public interface Continuation<TTaskResult, TContinuationResult> {
    public TContinuationResult then(AdTask<TTaskResult> task);
}
