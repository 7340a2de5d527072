/*
 * Draws a layer filled with one solid color as a rectangle of the layer's width and height, mapped
 * through the parent matrix. The paint alpha combines the color's own alpha, the transform's
 * opacity percentage and the parent alpha. A value callback can attach a color filter. getBounds
 * uses the same rectangle, mapped by the bounds matrix.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/**
 * 用纯色填充的矩形图层
 */
public class RectangleContent extends BaseDrawingLayer {
    public final RectF rect = new RectF();
    public final Paint paint = new XfermodePaint();
    public final float[] points = new float[8];
    public final Path path = new Path();
    public final Layer layerModel;
    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public RectangleContent(LottieDrawable lottieDrawable, Layer layerModel) {
        super(lottieDrawable, layerModel);
        this.layerModel = layerModel;
        // Alpha starts at 0 and is recomputed on every draw.
        this.paint.setAlpha(0);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(layerModel.solidColor);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        this.transform.applyValueCallback(property, callback);
        // Only the color filter property is handled here beyond the transform; a null callback
        // drops the filter animation.
        if (property == AnimationConstants.transparentFilter) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<ColorFilter>) callback, null);
            }
        }

    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(this.layerModel.solidColor);
        // A fully transparent solid color skips drawing entirely.
        if (alpha != 0) {
            float opacity = (float) alpha / 255.0F;
            KeyframeAnimation<Integer, Integer> opacityAnimation = this.transform.opacity;
            // With no opacity animation, the layer counts as fully opaque (100 percent).
            int contentAlpha = opacityAnimation == null ? 100 : opacityAnimation.getValue().intValue();
            float alphaMultiplier = parentAlpha / 255.0F;
            // Color alpha 255, opacity 50 and parent alpha 255 give 1 * 50 / 100 * 1 * 255 =
            // 127.5, which is truncated to 127.
            alpha = (int) (opacity * (float) contentAlpha / 100.0F * alphaMultiplier * 255.0F);
            this.paint.setAlpha(alpha);
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter(this.colorFilterAnimation.getValue());
            }

            if (alpha > 0) {
                // The four corners are stored as x,y pairs, clockwise from the origin, and then
                // mapped in place into the parent's space.
                this.points[0] = 0.0F;
                this.points[1] = 0.0F;
                this.points[2] = (float) this.layerModel.solidWidth;
                this.points[3] = 0.0F;
                this.points[4] = (float) this.layerModel.solidWidth;
                this.points[5] = (float) this.layerModel.solidHeight;
                this.points[6] = 0.0F;
                this.points[7] = (float) this.layerModel.solidHeight;
                parentMatrix.mapPoints(this.points);
                this.path.reset();
                this.path.moveTo(this.points[0], this.points[1]);
                this.path.lineTo(this.points[2], this.points[3]);
                this.path.lineTo(this.points[4], this.points[5]);
                this.path.lineTo(this.points[6], this.points[7]);
                this.path.lineTo(this.points[0], this.points[1]);
                this.path.close();
                canvas.drawPath(this.path, this.paint);
            }

        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);

        // Bounds ignore alpha, so a transparent layer still reports its full rectangle.
        this.rect.set(0.0F, 0.0F, (float) this.layerModel.solidWidth, (float) this.layerModel.solidHeight);
        this.boundsMatrix.mapRect(this.rect);
        outBounds.set(this.rect);
    }
}
