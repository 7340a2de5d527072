/*
 * Lazily created process-wide singleton: the nested holder class is initialised on the first
 * getInstance call, which the JVM does once and thread-safely.
 */
package app.ads.core;

import android.annotation.SuppressLint;

public class AppInstance {
    public static final String DEFAULT_TAG = StringDecoder.decode("");

    public static AppInstance getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static class InstanceHolder {
        @SuppressLint({"StaticFieldLeak"})
        public static AppInstance INSTANCE = new AppInstance();
    }
}
