package app.ads.core;

/** A connectivity monitor: started and stopped with its request manager's lifecycle. */
public interface LifecycleObserver extends LifecycleListener {
    interface Listener {
    }
}
