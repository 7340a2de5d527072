package app.ads.core;

/**
 * An interface for coordinating what different requests are allowed to do.
 */
public interface RequestCoordinator {

  /**
   * Returns true if the given request may set its image.
   */
  boolean canSetImage(ImageRequest request);

  /**
   * Returns true if the given request may notify a status change.
   */
  boolean canNotifyStatusChanged(ImageRequest request);

  /**
   * Returns true if the given request may notify that it was cleared.
   */
  boolean canNotifyCleared(ImageRequest request);

  /**
   * Returns true if any coordinated request has set a resource.
   */
  boolean isAnyResourceSet();

  /**
   * Called when a resource has been loaded.
   *
   * @param request The request that started the load.
   */
  void onRequestSucceeded(ImageRequest request);

  /**
   * Called to notify that a request that started a load has failed.
   *
   * @param request The request that started the load.
   */
  void onRequestFailed(ImageRequest request);
}
