package app.ads.core;

import java.util.HashMap;
import java.util.Map;

/** Lets a keyed click through at most once per interval (guards against double taps). */
public final class ClickGuard {
    public static final ClickGuard INSTANCE = new ClickGuard();
    public static final long INTERVAL_MS = 800L;
    private final Map<String, Long> lastClicks = new HashMap<>();

    public synchronized boolean isAllowed(String key) {
        long now = android.os.SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
