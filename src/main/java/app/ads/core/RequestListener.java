package app.ads.core;

import com.bumptech.glide.load.DataSource;

import androidx.annotation.Nullable;

/**
 * Listens for the outcome of a load, both failures and successes.
 */
public interface RequestListener<R> {

  /**
   * Callback invoked when a load fails.
   *
   * @param e The exception that caused the load to fail, or null.
   * @param model The model for the current load.
   * @param target The {@link ResultTarget} of the current load.
   * @param isFirstResource Whether this is the first resource for the given model.
   */
  boolean onLoadFailed(@Nullable LoadException e, Object model, ResultTarget<R> target, boolean isFirstResource);

  /**
   * Callback invoked when a resource has been loaded.
   *
   * @param resource          The loaded resource.
   * @param model             The model representing the data used to load the given resource.
   * @param target            The {@link ResultTarget} of the current load.
   * @param dataSource        The {@link DataSource} the resource was loaded from.
   * @param isFirstResource   Whether this is the first resource for the given model.
   */
  boolean onResourceReady(R resource, Object model, ResultTarget<R> target, DataSource dataSource, boolean isFirstResource);
}
