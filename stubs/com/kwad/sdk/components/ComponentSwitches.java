// Stand-in for the Kuaishou SDK's per-component kill switches: a component is off once it has been switched off.
package com.kwad.sdk.components;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ComponentSwitches {
    private static final Set<String> DISABLED = ConcurrentHashMap.newKeySet();

    public static boolean isDisabled(String name) {
        return DISABLED.contains(name);
    }

    /** Switches a component off or on again (the host's config does this). */
    public static void setDisabled(String name, boolean disabled) {
        if (disabled) {
            DISABLED.add(name);
        } else {
            DISABLED.remove(name);
        }
    }
}
