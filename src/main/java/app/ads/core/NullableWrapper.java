/*
 * PresenterBase specialised to ResourceHandle; the constructor passes a possibly null handle
 * straight to the superclass.
 */
package app.ads.core;

import org.jetbrains.annotations.Nullable;

public final class NullableWrapper extends PresenterBase<ResourceHandle> {
   public NullableWrapper(@Nullable ResourceHandle handle) {
      super(handle);
   }
}
