/*
 * Presenter bound to a ContextCallback view, which may be null, with all behaviour inherited from
 * PresenterBase.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

// 绑定PresenterView的Presenter
public final class NullableWrapper2 extends PresenterBase<ContextCallback> {
    public NullableWrapper2(@Nullable ContextCallback view) {
        super(view);
    }
}
