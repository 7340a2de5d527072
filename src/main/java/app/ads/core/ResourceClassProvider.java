/*
 * Listener marker that also reports which resource class it deals with.
 */
package app.ads.core;

import org.jetbrains.annotations.NotNull;

public interface ResourceClassProvider extends ListenerMarker {
    @NotNull
    Class<?> getResourceClass();
}
