/*
 * Pairs a listener with a target class and a cacheable flag; cacheable stays false unless the
 * three-argument constructor sets it.
 */
package app.ads.core;

public class SlotConfig {
    public AdListenerBase target = null;
    public Class<?> targetClass = null;
    public boolean cacheable = false;

    public SlotConfig(AdListenerBase listener, Class<?> cls) {
        target = listener;
        targetClass = cls;
    }

    public SlotConfig(AdListenerBase listener, Class<?> cls, boolean cacheable) {
        target = listener;
        targetClass = cls;
        this.cacheable = cacheable;
    }
}
