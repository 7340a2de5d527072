/*
 * Finds constructors, fields and methods by reflection and calls setAccessible(true) on each
 * before returning it. Field and method lookups try the given class and then each superclass. They
 * throw NoSuchFieldException or NoSuchMethodException carrying the name when no class declares the
 * member.
 */
package com.bytedance.pangle.b.a;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

// Member lookups behind the cache in a: walk up the class chain and make the member accessible.
public final class b {
    /**
     * Looks only in the given class, since constructors are not inherited; a missing one throws
     * from getDeclaredConstructor.
     */
    public static Constructor<?> a(Class<?> clazz, Class<?>... parameterTypes) throws NoSuchMethodException {
        return open(clazz.getDeclaredConstructor(parameterTypes));
    }

    public static Field a(Class<?> clazz, String name) throws NoSuchFieldException {
        // The most-derived match wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return open(c.getDeclaredField(name));
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /**
     * Parameter types must match the declaration exactly; the walk follows superclasses only, not
     * interfaces.
     */
    public static Method a(Class<?> clazz, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return open(c.getDeclaredMethod(name, parameterTypes));
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static <T extends AccessibleObject> T open(T member) {
        member.setAccessible(true);
        return member;
    }
}
