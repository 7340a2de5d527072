/*
 * Looks up reflective fields, methods and constructors through b.a and memoizes each non-null
 * result in a static map. Keys are built from class name, member name and parameter type names.
 * Every cache hit is made accessible before it is returned. Exceptions from a lookup are logged
 * and turned into null. Each map is locked on itself only around get and put, so the lookup itself
 * runs unlocked.
 */
package com.bytedance.pangle.b.a;

import app.ads.core.StringDecoder;

import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.FieldUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class a {
    public static Map<String, Field> a;

    public static Map<String, Method> b_3;

    public static Map<String, Constructor> c;

    public static Map<String, Class> d;

    static {
        a = new HashMap();
        b_3 = new HashMap();
        c = new HashMap();
        d = new HashMap();
        // Class initialization also writes null into a static field of b. A failure there is
        // reported through ZeusLogger and does not stop the caches from existing, since they are
        // assigned first.
        try {
            FieldUtils.writeField(b.class, StringDecoder.decode(""), null);
            ZeusLogger.w(StringDecoder.decode(""), StringDecoder.decode(""));
        } catch (Exception exception) {
            ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode(""), exception);
        } 
    }

    public static Constructor a(Class<?> clazz, Class<?>... parameterTypes) {
        // Constructors use the method key format, with a decoded constant in the member-name
        // position.
        String key = b(clazz, StringDecoder.decode(""), parameterTypes);
        Constructor<?> constructor = null;
        synchronized (c) {
            constructor = c.get(key);
        } 
        // Accessibility is reapplied on each hit, since the cached object is shared and a caller
        // may have reset it.
        if (constructor != null) {
            if (!constructor.isAccessible())
                constructor.setAccessible(true); 
            return constructor;
        } 
        try {
            // The lookup runs outside the lock, so two threads that miss at once may both resolve
            // and store the member; the later put replaces the earlier one.
            constructor = b.a(clazz, parameterTypes);
            // Null results are not cached, so a member that b.a cannot find is looked up again on
            // every call.
            if (constructor != null)
                synchronized (c) {
                    c.put(key, constructor);
                }  
            return constructor;
        } catch (Throwable throwable) {
            ZeusLogger.w(StringDecoder.decode(""), (new StringBuilder(StringDecoder.decode(""))).append(String.format(StringDecoder.decode(""), new Object[] { clazz.getName() })).toString(), throwable);
            return null;
        } 
    }

    public static Field a(Class<?> clazz, String name) {
        Field field;
        // Field keys carry no parameter types: they are the class name, a decoded separator, then
        // the field name.
        String key = clazz.getName() + StringDecoder.decode("") + name;
        Field cachedField = null;
        synchronized (a) {
            cachedField = a.get(key);
        } 
        if (cachedField != null) {
            if (!cachedField.isAccessible())
                cachedField.setAccessible(true); 
            return cachedField;
        } 
        try {
            field = b.a(clazz, name);
            if (field != null)
                synchronized (a) {
                    a.put(key, field);
                }  
            return field;
        } catch (Throwable throwable) {
            ZeusLogger.w(StringDecoder.decode(""), (new StringBuilder(StringDecoder.decode(""))).append(String.format(StringDecoder.decode(""), new Object[] { clazz.getName(), name })).toString(), throwable);
            return null;
        } 
    }

    public static Method a(Class<?> clazz, String name, Class<?>... parameterTypes) {
        String key = b(clazz, name, parameterTypes);
        Method method = null;
        synchronized (b_3) {
            method = b_3.get(key);
        } 
        if (method != null) {
            if (!method.isAccessible())
                method.setAccessible(true); 
            return method;
        } 
        try {
            method = b.a(clazz, name, parameterTypes);
            if (method != null)
                synchronized (b_3) {
                    b_3.put(key, method);
                }  
            return method;
        } catch (Throwable throwable) {
            ZeusLogger.w(StringDecoder.decode(""), (new StringBuilder(StringDecoder.decode(""))).append(String.format(StringDecoder.decode(""), new Object[] { clazz.getName(), name })).toString(), throwable);
            return null;
        } 
    }

    // cache key from class name, member name and parameter type names
    public static String b(Class<?> clazz, String name, Class<?>... parameterTypes) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(clazz.getName());
        stringBuilder.append(StringDecoder.decode(""));
        stringBuilder.append(name);
        // Null and empty parameter arrays both append Void's class name, so they share one key.
        // Example: String.class, "length" and no parameters gives java.lang.String, separator,
        // length, java.lang.Void. With a single int parameter the tail is instead int followed by
        // the separator.
        if (parameterTypes != null && parameterTypes.length > 0) {
            Class<?>[] types = parameterTypes;
            int count = types.length;
            int index = 0;
            while (index < count) {
                Class<?> type = types[index];
                stringBuilder.append(type.getName());
                stringBuilder.append(StringDecoder.decode(""));
                index++;
            } 
        } else {
            stringBuilder.append(Void.class.getName());
        } 
        return stringBuilder.toString();
    }
}
