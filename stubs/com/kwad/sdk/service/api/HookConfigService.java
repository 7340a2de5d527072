// Stand-in for the Kuaishou SDK's hook-config service.
package com.kwad.sdk.service.api;

public interface HookConfigService {
    boolean isResourceHookEnabled();

    boolean isClassLoaderHookEnabled();
}
