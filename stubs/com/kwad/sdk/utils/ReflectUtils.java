// Stand-in for the Kuaishou SDK's reflection helper: calls a method by name on an object or on a class named
// by its name, searching the class and its supertypes for a method taking that many arguments.
package com.kwad.sdk.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object callStaticMethod(String className, String methodName, Object... args) throws Exception {
        return invoke(Class.forName(className), null, methodName, args);
    }

    public static Object callStaticMethod(Class<?> type, String methodName, Object... args) {
        try {
            return invoke(type, null, methodName, args);
        } catch (Exception e) {
            return null;
        }
    }

    /** Calls the method on target; null when target is null or the call fails. */
    public static Object callMethod(Object target, String methodName, Object... args) {
        try {
            return target == null ? null : invoke(target.getClass(), target, methodName, args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Class<?> findClass(String className, ClassLoader loader) {
        try {
            return Class.forName(className, false, loader);
        } catch (Throwable e) {
            return null;
        }
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static Object invoke(Class<?> type, Object target, String methodName, Object[] args) throws Exception {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + methodName);
    }

    public static Object invokeMethod(Object target, String methodName, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(methodName) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + methodName);
    }

    public static Object newInstance(Class<?> type)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Constructor<?> c = type.getDeclaredConstructor();
        c.setAccessible(true);
        try {
            return c.newInstance();
        } catch (InstantiationException e) {
            throw new InvocationTargetException(e);
        }
    }

    /** Builds an instance with the first constructor taking that many arguments; null when none fits. */
    public static Object newInstanceByClassName(String className, Object... args) {
        try {
            return newInstanceWithArgs(Class.forName(className), args);
        } catch (Exception e) {
            return null;
        }
    }

    public static Object newInstanceWithArgs(Class<?> type, Object... args) throws Exception {
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (c.getParameterTypes().length == args.length) {
                c.setAccessible(true);
                return c.newInstance(args);
            }
        }
        throw new NoSuchMethodException(type.getName() + ".<init>");
    }

    public static Object getField(Object target, String name) throws NoSuchFieldException, IllegalAccessException {
        Field f = findField(target.getClass(), name);
        return f.get(target);
    }

    public static void setField(Object target, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(target.getClass(), name).set(target, value);
    }

    public static Object getFieldValue(Field field, Object target) throws IllegalAccessException {
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setFieldValue(Field field, Object target, Object value) throws IllegalAccessException {
        field.setAccessible(true);
        field.set(target, value);
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(type.getName() + "." + name);
    }
}
