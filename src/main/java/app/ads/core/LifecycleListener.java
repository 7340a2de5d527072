/*
 * Callback contract for the start, stop and destroy events of a lifecycle owner.
 */
package app.ads.core;

public interface LifecycleListener {
    void onStart();

    void onStop();

    void onDestroy();
}
