/*
 * Converts objects to and from JSON-ready values by reflection over declared fields, walking each
 * class up to but not including Object. convert builds a map that keeps field order, passing each
 * value through JsonSerializer. deserialize does the reverse: it builds the target with its
 * no-argument constructor and fills fields through JsonDeserializer. supports returns true for
 * every class.
 */
package app.ads.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;

/** Any other object travels as a JSON object of its instance fields. */
public final class DefaultConverter implements ValueConverter, Converter {
    @Override
    public Object convert(Object input) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        try {
            // Subclass fields are visited first, so a superclass field with a name already taken
            // is skipped by the containsKey check and the subclass value wins.
            for (Class<?> c = input.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (skip(field) || map.containsKey(field.getName())) continue;
                    field.setAccessible(true);
                    map.put(field.getName(), JsonSerializer.convert(field.get(input)));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        }
        return map;
    }

    @Override
    public Object deserialize(Object value, Type type) {
        // Anything other than a JSON object gives null rather than an error.
        if (!(value instanceof org.json.alipay.b)) {
            return null;
        }
        org.json.alipay.b json = (org.json.alipay.b) value;
        try {
            // Requires a no-argument constructor, which may be private; if there is none, the
            // failure comes out as the wrapped IllegalArgumentException below.
            Constructor<?> constructor = AdUtils.getRawClass(type).getDeclaredConstructor();
            constructor.setAccessible(true);
            Object target = constructor.newInstance();
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Fields absent from the JSON keep whatever the constructor set.
                    if (skip(field) || !json.map.containsKey(field.getName())) continue;
                    Object fieldValue = JsonDeserializer.deserialize(json.a(field.getName()), field.getGenericType());
                    // A null cannot be set into a primitive field, so such a field keeps its
                    // default instead of throwing.
                    if (fieldValue == null && field.getType().isPrimitive()) continue;
                    field.setAccessible(true);
                    field.set(target, fieldValue);
                }
            }
            return target;
        } catch (Exception e) {
            // Any reflection or nested conversion failure is rethrown with the target type
            // appended to the message.
            throw new IllegalArgumentException(StringDecoder.decode("") + type, e);
        }
    }

    @Override
    public boolean supports(Class<?> clazz) {
        return true;
    }

    private static boolean skip(Field field) {
        int modifiers = field.getModifiers();
        return Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic();
    }
}
