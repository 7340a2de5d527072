/*
 * Reports a size for a given width and height, and draws onto a canvas.
 */
package app.ads.core;

import android.graphics.Canvas;

public interface Renderable {
    BaseIndicatorDrawable.Size getBounds(int width, int height);

    void draw(Canvas canvas);
}
