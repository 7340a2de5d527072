/*
 * Loads a class by name through reflection, builds it with its no-argument constructor and returns
 * it as LegacyOptions. A missing class becomes an IllegalArgumentException. Every construction
 * failure goes through throwLoadFailure as a RuntimeException that carries the class and the
 * cause. An instance of the wrong type is rejected with a RuntimeException naming that instance.
 * The context field is only stored by the constructor and is not read here.
 */
package app.ads.core;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class ClassInstantiator {
    public static final String MODULE_NAME = StringDecoder.decode("");
    public static final String PACKAGE_NAME = StringDecoder.decode("");
    public final Context context;

    public ClassInstantiator(Context context) {
        this.context = context;
    }

    public static LegacyOptions instantiate(String name) {
        Class<?> module;
        try {
            module = Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(StringDecoder.decode(""), e);
        }

        // throwLoadFailure always throws; the throws after it are never reached.
        Object result;
        try {
            result = module.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwLoadFailure(module, e);
            throw new IllegalStateException(e);
        } catch (IllegalAccessException e) {
            throwLoadFailure(module, e);
            throw new IllegalStateException(e);
        } catch (NoSuchMethodException e) {
            throwLoadFailure(module, e);
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throwLoadFailure(module, e);
            throw new IllegalStateException(e);
        }

        // A class that loads and constructs without error still fails here if it does not
        // implement LegacyOptions.
        if (!(result instanceof LegacyOptions)) {
            throw new RuntimeException(StringDecoder.decode("") + result);
        } else {
            return (LegacyOptions) result;
        }
    }

    public static void throwLoadFailure(Class<?> module, Exception cause) {
        throw new RuntimeException(StringDecoder.decode("") + module, cause);
    }
}
