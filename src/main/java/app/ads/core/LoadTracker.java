package app.ads.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/** The requests of one request manager, and those waiting while it is paused. */
public class LoadTracker {
    public final Set<LoadRequest> requests = Collections.newSetFromMap(new WeakHashMap<LoadRequest, Boolean>());
    public final List<LoadRequest> pendingRequests = new ArrayList<>();
    public boolean paused;
}
