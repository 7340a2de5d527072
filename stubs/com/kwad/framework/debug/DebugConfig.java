// Stand-in for the Kuaishou SDK's debug build switches: a release build, so debug logging is off.
package com.kwad.framework.debug;

public final class DebugConfig {
    public static final boolean LOG_ENABLED = false;
}
