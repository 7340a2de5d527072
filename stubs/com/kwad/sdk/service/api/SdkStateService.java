// Stand-in for the Kuaishou SDK's state service.
package com.kwad.sdk.service.api;

public interface SdkStateService {
    boolean isReady();
}
