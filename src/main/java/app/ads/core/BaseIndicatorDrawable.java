package app.ads.core;

import android.graphics.Paint;

/**
 * Base of the page-indicator drawers: holds the config and the paint, and measures the indicator.
 */
public abstract class BaseIndicatorDrawable implements Renderable {
    public final IndicatorConfig config;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // the larger of the normal and the selected item size
    public float layoutSize;

    public BaseIndicatorDrawable(IndicatorConfig config) {
        this.config = config;
    }

    /** Measured height of the indicator, once layoutSize is measured. */
    public abstract int getMeasuredHeight();

    @Override
    public Size getBounds(int width, int height) {
        layoutSize = Math.max(config.dotSize, config.selectedDiameter);
        int count = Math.max(config.count, 1);
        int measuredWidth = (int) ((count - 1) * (config.dotSize + config.spacing) + layoutSize);
        return new Size(measuredWidth, getMeasuredHeight());
    }

    public static class Size {
        public final int width;
        public final int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
