/*
 * Wraps a TaskGroup and exposes its cancelled flag, both as a readiness check and inside a
 * formatted string that also carries the class name and hash.
 */
package app.ads.core;

import java.util.Locale;

public class AdStatusHolder {
    public final TaskGroup controller;

    public AdStatusHolder(TaskGroup controller) {
        this.controller = controller;
    }

    public boolean isReady() {
        return this.controller.isCancelled();
    }

    public String toString() {
        String className = AdStatusHolder.class.getName();
        String hexHash = Integer.toHexString(hashCode());
        String ready = Boolean.toString(this.controller.isCancelled());
        // Locale.US keeps the hex hash and the boolean text the same on every device locale.
        return String.format(Locale.US, StringDecoder.decode(""), new Object[]{className, hexHash, ready});
    }
}
