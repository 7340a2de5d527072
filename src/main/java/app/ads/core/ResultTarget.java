/*
 * Receiving end of a load: it holds its ImageRequest, gets placeholder or error drawables on
 * start, failure and clear, and also gets lifecycle events as a LifecycleListener.
 */
package app.ads.core;

import android.graphics.drawable.Drawable;

/** A load's target: it gets the resource, the placeholder and the lifecycle calls. */
public interface ResultTarget<R> extends LifecycleListener {
    ImageRequest getRequest();

    void setRequest(ImageRequest request);

    void onLoadStarted(Drawable placeholder);

    void onLoadFailed(Drawable errorDrawable);

    void onLoadCleared(Drawable placeholder);

    /**
     * The default does nothing with cb, so it is never called unless an implementation overrides
     * this.
     */
    default void getSize(SizeReadyCallback cb) {
    }

    default void removeCallback(SizeReadyCallback cb) {
    }

    default void setResource(Object resource) {
    }

    /**
     * By default the transition is ignored and the resource goes straight to setResource.
     */
    default void onResourceReady(Object resource, ResourceTransition transition) {
        setResource(resource);
    }
}
