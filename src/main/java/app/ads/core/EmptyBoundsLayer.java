/*
 * Defines a drawing layer that paints nothing and reports zero-size bounds, so it takes up no
 * space when bounds are measured.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

/**
 * 不绘制任何内容、边界始终为空的图层
 */
public class EmptyBoundsLayer extends BaseDrawingLayer {

    public EmptyBoundsLayer(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
    }


    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // The base computation still runs, but its result is then replaced with an empty rectangle
        // at the origin.
        super.getBounds(outBounds, parentMatrix, applyParents);
        outBounds.set(0, 0, 0, 0);//清空目标矩形区域，重置为空边界
    }
}
