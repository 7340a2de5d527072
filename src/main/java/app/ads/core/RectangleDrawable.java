/*
 * Indicator drawer whose background is a plain rectangle, drawn with the rect and paint it
 * inherits from IndicatorDrawer.
 */
package app.ads.core;

import android.graphics.Canvas;

public class RectangleDrawable extends IndicatorDrawer {
    public RectangleDrawable(IndicatorConfig config) {
        super(config);
    }


    @Override
    public void drawBackground(Canvas canvas) {
        canvas.drawRect(rect, paint);
    }
}
