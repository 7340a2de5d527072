/*
 * Factory that creates a ModelLoader from T to Y, using the ModelLoaderRegistry it is given.
 */
package app.ads.core;

import androidx.annotation.NonNull;

public interface ModelLoaderFactory<T, Y> {

  @NonNull
  ModelLoader<T, Y> build(@NonNull ModelLoaderRegistry multiFactory);
}
