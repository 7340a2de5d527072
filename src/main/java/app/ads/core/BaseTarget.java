/*
 * Base ResultTarget that keeps the ImageRequest handed to it and answers every load and lifecycle
 * callback by doing nothing. Subclasses override only the callbacks they care about.
 */
package app.ads.core;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * 默认不处理任何操作的目标
 */
@Deprecated
abstract public class BaseTarget<Z> implements ResultTarget<Z> {
    /**
     * Written by setRequest and returned by getRequest; it may be null until a request is set or
     * after it is cleared.
     */
    public ImageRequest request;

    @Nullable
    @Override
    public ImageRequest getRequest() {
        return request;
    }

    @Override
    public void setRequest(@Nullable ImageRequest request) {
        this.request = request;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Do nothing.
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        // Do nothing.
    }

    @Override
    public void onStop() {
        // Do nothing.
    }
}
