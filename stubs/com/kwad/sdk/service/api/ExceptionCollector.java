// Stand-in for the Kuaishou SDK's exception collector service.
package com.kwad.sdk.service.api;

public interface ExceptionCollector {
    void gatherException(Throwable t);
}
