package app.ads.core;

import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KClass;

/**
 * Holds a factory loaded by class name, or a default instance when it cannot be loaded.
 */
public class StrategyProvider {

    public static final DefaultFactory factory;

    static {
        StringDecoder.decode("");
        String factoriesName = StringDecoder.decode("");
        DefaultFactory loadedFactory = null;
        try {
            Class<?> factoryClazz = Class.forName(factoriesName);
            loadedFactory = (DefaultFactory) factoryClazz.newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            // Fall back to the default factory below.
        }

        if (loadedFactory == null) {
            loadedFactory = new DefaultFactory();
        }
        factory = loadedFactory;
    }

    /**
     * Wraps the given class in a {@link ClassReference}.
     *
     * @param services the class to wrap
     * @return the wrapper for the class
     */
    public static KClass getFactory(Class<?> services) {
        return new ClassReference(services);
    }
}
