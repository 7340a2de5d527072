package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class PresenterTargetWrapper extends PresenterBase<PresenterTarget> {
   public PresenterTargetWrapper(@Nullable PresenterTarget target) {
      super(target);
   }
}
