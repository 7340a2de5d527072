/*
 * Specializes PresenterBase for ContextCallback, passing the possibly null wrapped callback to the
 * superclass.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class TargetPresenter extends PresenterBase<ContextCallback> {
    public TargetPresenter(@Nullable ContextCallback wrapped) {
        super(wrapped);
    }
}
