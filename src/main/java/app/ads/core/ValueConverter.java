/*
 * Declares converting a value to a reflective Type and checking which classes are supported.
 */
package app.ads.core;

import java.lang.reflect.Type;

public interface ValueConverter {
    Object deserialize(Object v, Type type);

    boolean supports(Class<?> type);
}
