// Stand-in for the Kuaishou SDK framework's switches: whether the SDK's own (preloading) player is switched on.
package com.kwad.framework.config;

public class FrameworkConfig {
    public static volatile boolean playerSwitchOn;
}
