/*
 * Unchecked exception that carries only a message, which may be null, and no cause.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class ConfigException extends RuntimeException {
    public ConfigException(@Nullable String str) {
        super(str);
    }
}
