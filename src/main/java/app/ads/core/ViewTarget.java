/*
 * Base for targets that load an image into a View. The active ImageRequest lives in the view's
 * tag, where getRequest reads it and setRequest writes it. getSize asks SizeDeterminer for a size
 * built from layout params, measured size and padding. When that size is not yet usable, the
 * callback waits and a pre-draw listener retries before each frame. Once a valid size appears, the
 * listener notifies all waiting callbacks and then removes itself.
 */
package app.ads.core;

import android.content.Context;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A base target for displaying resources in {@link View}s. The current request is kept in the
 * view's tag.
 *
 * @param <T> The type of the wrapped view.
 * @param <Z> The type of resource that will be displayed.
 */
@Deprecated
public abstract class ViewTarget<T extends View, Z> extends BaseTarget<Z>
{

    /**
     * Created in the constructor for the same view, and holds the pending size callbacks.
     */
    public final SizeDeterminer sizeDeterminer;

    public final T view;

    static {
        StringDecoder.a("");
    }

    @Override
    @Nullable
    public ImageRequest getRequest() {
        // A null tag means there is no request. Any other tag that is not a request throws, so the
        // view's tag cannot carry unrelated data.
        final Object tag = view.getTag();
        ImageRequest result = null;
        if (tag != null) {
            if (tag instanceof ImageRequest) {
                result = (ImageRequest) tag;
            } else {
                throw new IllegalArgumentException(StringDecoder.a(""));
            }
        }
        return result;
    }

    @Override
    @CallSuper
    public void getSize(@NonNull SizeReadyCallback cb) {
        SizeDeterminer determiner = this.sizeDeterminer;
        int currentWidth = determiner.getTargetWidth();
        int currentHeight = determiner.getTargetHeight();
        // A valid size is answered at once. Otherwise the callback is queued once, and a single
        // pre-draw listener is installed if none is active.
        if (determiner.isDimensionValid(currentWidth, currentHeight)) {
            cb.onSizeChanged(currentWidth, currentHeight);
        } else {
            if (!determiner.callbacks.contains(cb)) {
                determiner.callbacks.add(cb);
            }
            if (determiner.preDrawListener == null) {
                determiner.view.getViewTreeObserver().addOnPreDrawListener(
                        determiner.preDrawListener = new SizeDeterminer.PreDrawListener(determiner));
            }
        }
    }

    @CallSuper
    @Override
    public void removeCallback(@NonNull SizeReadyCallback cb) {
        // Only drops the callback. An installed pre-draw listener stays until a valid size clears
        // it.
        sizeDeterminer.callbacks.remove(cb);
    }

    @Override
    public void setRequest(@Nullable ImageRequest request) {
        // Passing null clears the tag, so getRequest returns null afterwards.
        view.setTag(request);
    }

    @Override
    public String toString() {
        return StringDecoder.a("") + view;
    }

    /**
     * Constructor for a ViewTarget.
     *
     * @param view This can be any view but must not be null.
     */
    public ViewTarget(@NonNull T view) {
        AdUtils.requireNotNull(view);
        this.view = view;
        sizeDeterminer = new SizeDeterminer(view);
    }

    @VisibleForTesting
    public static final class SizeDeterminer {

        public final List<SizeReadyCallback> callbacks = new ArrayList<>();
        public final View view;
        /**
         * Null while no listener is attached. clearCallbacks resets it, so the next getSize
         * installs a fresh one.
         */
        @Nullable public PreDrawListener preDrawListener;
        /**
         * Static cache shared by all determiners, filled on the first wrap-content fallback.
         */
        @Nullable @VisibleForTesting public static Integer maxDisplayLength;

        public SizeDeterminer(@NonNull View view) {
            this.view = view;
        }

        public void clearCallbacks() {
            ViewTreeObserver observer = view.getViewTreeObserver();
            // A dead observer cannot be modified, so removal is attempted only while it is alive.
            // The field and the list are cleared either way.
            if (observer.isAlive()) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
            preDrawListener = null;
            callbacks.clear();
        }

        // A dimension is valid when it is positive or Integer.MIN_VALUE.
        public final boolean isDimensionValid(int width, int height) {
            return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
        }

        public final int getTargetHeight() {
            int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int layoutParamSize = layoutParams != null ? layoutParams.height : 0;
            return getDimension(view.getHeight(), layoutParamSize, verticalPadding);
        }

        public final int getTargetWidth() {
            int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int layoutParamSize = layoutParams != null ? layoutParams.width : 0;
            return getDimension(view.getWidth(), layoutParamSize, horizontalPadding);
        }

        /**
         * The layout param wins when it exceeds the padding: 300 with 20 padding gives 280.
         * MATCH_PARENT (-1) gives -21, so the measured size is used instead: 500 gives 480. If
         * both fail, a settled WRAP_CONTENT view gets the longer screen side. Otherwise 0 is
         * returned, which isDimensionValid rejects, so getSize keeps waiting.
         */
        public final int getDimension(int viewSize, int layoutParamSize, int paddingSize) {
            int adjustedParamSize = layoutParamSize - paddingSize;
            if (adjustedParamSize > 0) {
                return adjustedParamSize;
            }

            int adjustedViewSize = viewSize - paddingSize;
            if (adjustedViewSize > 0) {
                return adjustedViewSize;
            }

            // Either the layout parameters are < padding or the view size is < padding.
            if (!view.isLayoutRequested() && layoutParamSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
                if (Log.isLoggable(StringDecoder.a(""), Log.INFO)) {
                    Log.i(StringDecoder.a(""), StringDecoder.a(""));
                }
                Context context = view.getContext();
                // Computed once per process from the display size. Taking the longer side gives
                // the same value in either orientation.
                if (maxDisplayLength == null) {
                    WindowManager windowManager =
                          (WindowManager) context.getSystemService(StringDecoder.a(""));
                    AdUtils.requireNotNull(windowManager);
                    Display display = windowManager.getDefaultDisplay();
                    Point displayDimensions = new Point();
                    display.getSize(displayDimensions);
                    maxDisplayLength = Math.max(displayDimensions.x, displayDimensions.y);
                }
                return maxDisplayLength;
            }

            return 0;
        }

        public static final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            /**
             * Held weakly, so the observer, which holds this listener, does not keep the
             * determiner reachable.
             */
            public final WeakReference<SizeDeterminer> sizeDeterminerRef;

            public PreDrawListener(@NonNull SizeDeterminer sizeDeterminer) {
                this.sizeDeterminerRef = new WeakReference<>(sizeDeterminer);
            }

            /**
             * Always returns true so the frame is drawn. Callbacks fire only once both dimensions
             * are valid.
             */
            @Override
            public boolean onPreDraw() {
                if (Log.isLoggable(StringDecoder.a(""), Log.VERBOSE)) {
                    Log.v(StringDecoder.a(""), StringDecoder.a("") + this);
                }
                SizeDeterminer sizeDeterminer = sizeDeterminerRef.get();
                if (sizeDeterminer != null && !sizeDeterminer.callbacks.isEmpty()) {
                    int currentWidth = sizeDeterminer.getTargetWidth();
                    int currentHeight = sizeDeterminer.getTargetHeight();
                    if (sizeDeterminer.isDimensionValid(currentWidth, currentHeight)) {
                        // Iterates a copy, since a callback may call removeCallback and change the
                        // list while it is being walked.
                        for (SizeReadyCallback cb : new ArrayList<>(sizeDeterminer.callbacks)) {
                            cb.onSizeChanged(currentWidth, currentHeight);
                        }
                        sizeDeterminer.clearCallbacks();
                    }
                }
                return true;
            }
        }
    }
}
