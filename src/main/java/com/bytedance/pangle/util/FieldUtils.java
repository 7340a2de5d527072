/*
 * Reads an instance field or writes a static field by name through the lookup in a. Both throw
 * IllegalArgumentException carrying the name when the lookup gives null.
 */
package com.bytedance.pangle.util;

import com.bytedance.pangle.b.a.a;

import java.lang.reflect.Field;

public final class FieldUtils {
    public static Object readField(Object target, String name) throws IllegalAccessException {
        // The search starts at the target's runtime class.
        Field field = a.a(target.getClass(), name);
        if (field == null) {
            throw new IllegalArgumentException(name);
        }
        return field.get(target);
    }

    public static void writeField(Class<?> clazz, String name, Object value) throws IllegalAccessException {
        Field field = a.a(clazz, name);
        if (field == null) {
            throw new IllegalArgumentException(name);
        }
        // A null target means the field must be static.
        field.set(null, value);
    }
}
