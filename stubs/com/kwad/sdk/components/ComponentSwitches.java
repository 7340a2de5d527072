// Stand-in for the Kuaishou SDK's per-component kill switches: the host's config that would switch a component off
// can't be had here, so no component is off.
package com.kwad.sdk.components;

public final class ComponentSwitches {
    public static boolean isDisabled(String name) {
        return false;
    }
}
