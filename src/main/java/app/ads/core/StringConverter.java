/*
 * Converts a Date to its epoch milliseconds and back; supports accepts Date and any subclass of
 * it.
 */
package app.ads.core;

import java.lang.reflect.Type;
import java.util.Date;

/** Dates travel as their millisecond time. */
public final class StringConverter implements ValueConverter, Converter {
    @Override
    public Object convert(Object input) {
        // Any input that is not a Date throws ClassCastException.
        return ((Date) input).getTime();
    }

    @Override
    public Object deserialize(Object value, Type type) {
        // Parsing through BigDecimal accepts "1.5E3" or "1500.9"; longValue drops the fraction, so
        // both give 1500 ms.
        return new Date(new java.math.BigDecimal(value.toString()).longValue());
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return Date.class.isAssignableFrom(clazz);
    }
}
