package app.ads.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Signers by name: the classes registered for a name and the instance made from each. */
public final class PluginRegistry {
    public static final Map<String, Class<?>> pluginClasses = new ConcurrentHashMap<>();
    public static final Map<String, ChainHandler> pluginInstances = new ConcurrentHashMap<>();
}
