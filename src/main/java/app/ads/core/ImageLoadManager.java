package app.ads.core;

public final class ImageLoadManager {
    /** Restarts a request manager's unfinished loads when the network comes back. */
    public static class NetworkListener implements LifecycleObserver.Listener {
        public final LoadTracker tracker;

        public NetworkListener(LoadTracker tracker) {
            this.tracker = tracker;
        }
    }
}
