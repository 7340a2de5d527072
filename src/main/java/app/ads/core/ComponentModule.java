/*
 * Abstract module base whose subclasses must declare the classes they depend on; by default it
 * gives no registrar config.
 */
package app.ads.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

public abstract class ComponentModule extends GlideModuleBase {

    public ComponentModule() {
    }

    @NonNull
    public abstract Set<Class<?>> getDependencies();

    @Nullable
    public RequestManagerProvider.Config createRegistrar() {
        return null;
    }
}
