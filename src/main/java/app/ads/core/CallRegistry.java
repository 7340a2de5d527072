package app.ads.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The running network tasks by id; the interceptors find a call's task through its request tag. */
public final class CallRegistry {
    public static final CallRegistry instance = new CallRegistry();
    public final Map<String, NetworkTask> calls = new ConcurrentHashMap<>();

    public static CallRegistry getInstance() {
        return instance;
    }

    public void finish(BaseNetworkTask task) {
        calls.remove(task.name);
    }
}
