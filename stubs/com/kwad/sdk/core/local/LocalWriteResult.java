// Stand-in for the Kuaishou SDK's local-save outcome.
package com.kwad.sdk.core.local;

public enum LocalWriteResult {
    SUCCESS, FAIL, NO_STORAGE
}
