// Stand-in for the Kuaishou SDK's component registry: components are put under their type and looked up by it.
package com.kwad.sdk.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentRegistry {
    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    public static <T> void register(Class<T> type, T component) {
        COMPONENTS.put(type, component);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Class<T> type) {
        return (T) COMPONENTS.get(type);
    }
}
