/*
 * Holds one eagerly created instance in INSTANCE; the class has no state or behavior of its own.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {
    @NotNull
    public static final SharedInstance INSTANCE = new SharedInstance();
}
