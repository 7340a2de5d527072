package app.ads.core;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Base of the bar-shaped indicator drawers: lays out one rect per page (the selected one with the selected
 * width) and lets the subclass draw it.
 */
public abstract class IndicatorDrawer extends BaseIndicatorDrawable {
    public RectF rect = new RectF();

    public IndicatorDrawer(IndicatorConfig config) {
        super(config);
    }

    @Override
    public int getMeasuredHeight() {
        return (int) config.dotSize;
    }

    @Override
    public void draw(Canvas canvas) {
        if (config.count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < config.count; i++) {
            boolean selected = i == config.currentIndex;
            float width = selected ? config.selectedDiameter : config.dotSize;
            paint.setColor(selected ? config.selectedColor : config.normalColor);
            rect.set(left, 0, left + width, config.dotSize);
            drawBackground(canvas);
            drawItem(canvas, config.dotSize / 2, config.dotSize / 2);
            left += width + config.spacing;
        }
    }

    public void drawBackground(Canvas canvas) {
    }

    public void drawItem(Canvas canvas, float left, float top) {
    }
}
