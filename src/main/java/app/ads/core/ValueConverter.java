package app.ads.core;

import java.lang.reflect.Type;

public interface ValueConverter {
    Object convert(Object v, Type type);

    boolean supports(Class<?> type);
}
