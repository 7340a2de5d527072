/*
 * Keeps the layer's complete flag equal to whether its progress animation is exactly 1,
 * invalidating the drawable only when that flag flips.
 */
package app.ads.core;

public class ProgressCompletionListener implements KeyframeAnimation.AnimationListener {
    public final BaseDrawingLayer target;

    public ProgressCompletionListener(BaseDrawingLayer layer) {
        this.target = layer;
    }

    @Override
    public void onValueChanged() {
        BaseDrawingLayer layer = this.target;
        boolean complete;
        // Exact float comparison, so 0.999 still counts as incomplete.
        if (layer.progressAnimation.getValue() == (float) 1) {
            complete = true;
        } else {
            complete = false;
        }

        // Skipping unchanged states avoids a redraw on every progress tick.
        if (complete != layer.complete) {
            layer.complete = complete;
            layer.lottieDrawable.invalidateSelf();
        }

    }
}
