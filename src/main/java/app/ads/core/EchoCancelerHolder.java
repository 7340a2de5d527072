/*
 * Process-wide holder for an AcousticEchoCanceler field that callers assign and read.
 */
package app.ads.core;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * Lazily created singleton holding an {@link AcousticEchoCanceler}.
 */
public class EchoCancelerHolder {
    
    public AcousticEchoCanceler echoCanceler;
    public static EchoCancelerHolder instance;

    /**
     * Creates the single holder lazily and locks on the class only while instance is still null;
     * echoCanceler stays null until a caller assigns it.
     */
    public static EchoCancelerHolder getInstance() {
        if (instance == null) {
            synchronized (EchoCancelerHolder.class) {
                if (instance == null) {
                    instance = new EchoCancelerHolder();
                }
            }
        }
        return instance;
    }
}
