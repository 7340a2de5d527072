/*
 * Draws the inherited rect with the inherited paint as a rounded rectangle.
 */
package app.ads.core;

import android.graphics.Canvas;

public class RoundedRectDrawer extends IndicatorDrawer {
    public RoundedRectDrawer(IndicatorConfig config) {
        super(config);
    }

    @Override
    public void drawItem(Canvas canvas, float left, float top) {
        // The two floats reach drawRoundRect as its x and y corner radii, not as a position.
        canvas.drawRoundRect(rect, left, top, paint);
    }
}
