// Stand-in for the Kuaishou SDK's core build switches: plugins are fetched without a plugin key, and offline
// components come from their plugin, not from the host's own classes, unless the host turns these on.
package com.kwad.components.core;

public final class CoreSwitches {
    public static boolean usePluginKey;
    public static boolean loadLocalCompo;
}
