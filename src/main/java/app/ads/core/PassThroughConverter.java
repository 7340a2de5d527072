/*
 * Identity converter: convert and deserialize return their argument unchanged and ignore the
 * target type. supports accepts the classes that AdUtils.isSimpleType approves.
 */
package app.ads.core;

import java.lang.reflect.Type;

public final class PassThroughConverter implements ValueConverter, Converter {
    @Override
    public final Object convert(Object o) {
        return o;
    }

    @Override
    public final Object deserialize(Object o, Type type) {
        return o;
    }

    @Override
    public final boolean supports(Class<?> cls) {
        return AdUtils.isSimpleType(cls);
    }
}
