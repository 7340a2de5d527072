package app.ads.core;

import android.graphics.Canvas;

/**
 * Picks an indicator drawer for the configured type and delegates to it.
 */
public class ShapeTouchDelegate implements Renderable {
    public Renderable delegate;


    public ShapeTouchDelegate(IndicatorConfig config) {
        createDelegate(config);
    }

    // Type 2 uses rounded rectangles, 4 rectangles, anything else dots.
    public final void createDelegate(IndicatorConfig config) {
        delegate = (config.type == 2) ? new RoundedRectDrawer(config) : ((config.type == 4) ? new RectangleDrawable(config) : new DotIndicatorDrawable(config));
    }

    @Override
    public BaseIndicatorDrawable.Size getBounds(int rectWidth, int rectHeight) {
        return delegate.getBounds(rectWidth, rectHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }
}
