/*
 * Presenter base typed to CacheEntryProvider that only passes its possibly null argument to the
 * superclass.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class ResponseHolder extends PresenterBase<CacheEntryProvider> {
    public ResponseHolder(@Nullable CacheEntryProvider data) {
        super(data);
    }
}
