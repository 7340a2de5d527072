/*
 * Unchecked exception that carries only an optional message and no cause.
 */
package app.ads.core;

import androidx.annotation.Nullable;

public final class SdkException extends RuntimeException {

    public SdkException(@Nullable String errMsg) {
        super(errMsg);
    }

}
