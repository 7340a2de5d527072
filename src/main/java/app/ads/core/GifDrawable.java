/*
 * Shows the frames of a GifFrameLoader that may be shared, and redraws whenever the loader
 * announces a new frame. start registers this drawable as a frame callback once, and starts
 * loading only if the loader is idle. stop unregisters it, and halts the loader only when no
 * callbacks remain, so other drawables on the same loader keep animating. draw scales the loader's
 * current bitmap to the drawable's bounds. Alpha and the colour filter are applied through the
 * shared paint.
 */
package app.ads.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/** Draws the current frame of its GifFrameLoader and redraws as frames arrive. */
public class GifDrawable extends Drawable implements Animatable, GifFrameLoader.FrameCallback {
    public final GifState state;
    /**
     * Bitmap filtering smooths the frame when it is scaled to bounds that differ from its own
     * size.
     */
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(GifFrameLoader frameLoader) {
        this.state = new GifState(frameLoader);
    }

    @Override
    public void start() {
        GifFrameLoader loader = state.frameLoader;
        // The contains check stops duplicate registration, so the single remove in stop is enough
        // to fully unregister this drawable.
        if (!loader.frameCallbacks.contains(this)) loader.frameCallbacks.add(this);
        // Only the first start on an idle loader clears isCleared and requests a frame. Later
        // starts just register and redraw.
        if (!loader.isRunning) {
            loader.isRunning = true;
            loader.isCleared = false;
            loader.loadNextFrame();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        state.frameLoader.frameCallbacks.remove(this);
        // The loader stays running while any other drawable is still registered.
        if (state.frameLoader.frameCallbacks.isEmpty()) state.frameLoader.isRunning = false;
    }

    @Override
    public boolean isRunning() {
        return state.frameLoader.isRunning;
    }

    @Override
    public void onFrameAvailable() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = state.frameLoader.getCurrentFrame();
        // Draws nothing while no frame exists or the frame has been recycled, which avoids drawing
        // a freed bitmap.
        if (frame != null && !frame.isRecycled()) canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        Bitmap frame = state.frameLoader.getCurrentFrame();
        // Returns -1, meaning no intrinsic size, until the first frame is available.
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        Bitmap frame = state.frameLoader.getCurrentFrame();
        return frame == null ? -1 : frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports TRANSPARENT whatever the alpha is, so the view system never treats this drawable
        // as opaque.
        return PixelFormat.TRANSPARENT;
    }

    public static final class GifState {
        public final GifFrameLoader frameLoader;

        public GifState(GifFrameLoader frameLoader) {
            this.frameLoader = frameLoader;
        }
    }
}
