package app.ads.core;

import android.graphics.Canvas;

public interface Renderable {
    RenderSpec.Bounds getBounds(int width, int height);

    void draw(Canvas canvas);
}
