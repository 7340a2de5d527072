/*
 * Presenter bound to a ContextCallback target that may be null; it adds no behaviour of its own.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class PresenterTargetWrapper extends PresenterBase<ContextCallback> {
   public PresenterTargetWrapper(@Nullable ContextCallback target) {
      super(target);
   }
}
