/*
 * Receives a job's cancellation, and its completion with the resource, or with null on failure.
 */
package app.ads.core;

public interface EngineJobListener {
    void onEngineJobCancelled(EngineJob<?> engineJob, Key key);

    void onJobComplete(EngineJob<?> engineJob, Key key, EngineResource<?> resource);
}
