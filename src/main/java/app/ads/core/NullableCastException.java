/*
 * A ClassCastException whose message may be null; it hands the message to the superclass.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public class NullableCastException extends ClassCastException {
    public NullableCastException(@Nullable String message) {
        super(message);
    }
}
