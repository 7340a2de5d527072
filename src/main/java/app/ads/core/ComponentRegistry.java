package app.ads.core;

/** The settings a module may change before the loader is built. */
public class ComponentRegistry {
}
