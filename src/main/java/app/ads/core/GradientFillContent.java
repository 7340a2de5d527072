/*
 * Paints a shape with a linear or radial gradient. Its start point, end point and color stops come
 * from three keyframe animations registered on the owning layer. On each draw it derives an
 * integer key from the animations' progress and reuses the cached shader for that key, or builds
 * and caches a new one. It then installs that shader on the inherited paint before the base class
 * draws. An optional color override, set through addValueCallback, replaces the animated colors
 * whenever a shader is built.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

/**
 * Draws the contents of a layer with a linear or radial gradient shader.
 */
public class GradientFillContent extends BaseLayer {

    public final String layerName;
    /**
     * Holds one shader per distinct cache key; this class only ever adds entries to either cache.
     */
    public final LongSparseArray<LinearGradient> linearGradientCache = new LongSparseArray<>();
    public final LongSparseArray<RadialGradient> radialGradientCache = new LongSparseArray<>();
    public final RectF gradientBounds = new RectF();
    public final GradientType gradientType;
    /**
     * Number of steps that each animation's progress is rounded into for computeCacheKey. It is
     * the composition duration divided by 32, truncated, so a duration of 1000 gives 31.
     */
    public final int colorStopCount;
    public final KeyframeAnimation<GradientStops, GradientStops> colorStopsAnimation;
    public final KeyframeAnimation<PointF, PointF> startPointAnimation;
    public final KeyframeAnimation<PointF, PointF> endPointAnimation;
    public final boolean hidden;

    @Nullable
    public StaticKeyframeAnimation colorCallback;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseDrawingLayer layer, ShapeModel fill) {
        super(lottieDrawable, layer, fill.capType.toPaintCap(),
                fill.joinType.toPaintJoin(), fill.miterLimit, fill.opacity, fill.gradient,
                fill.dashes, fill.dashOffset);
        this.layerName = fill.name;
        this.gradientType = fill.mode;
        this.hidden = fill.hidden;
        this.colorStopCount = (int) (layer.layerModel.composition.getDuration() / 32f);

        this.colorStopsAnimation = fill.color.createAnimation();
        // Each animation gets this object as a listener and is added to the layer; the start and
        // end points below follow the same pattern.
        this.colorStopsAnimation.listeners.add(this);
        layer.addAnimation(this.colorStopsAnimation);

        this.startPointAnimation = fill.startPoint.createAnimation();
        this.startPointAnimation.listeners.add(this);
        layer.addAnimation(this.startPointAnimation);

        this.endPointAnimation = fill.endPoint.createAnimation();
        this.endPointAnimation.listeners.add(this);
        layer.addAnimation(this.endPointAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        super.addValueCallback(property, callback);
        // Only the emptyArray property key controls the color override; any other property is
        // handled by the superclass alone.
        if (property == AnimationConstants.emptyArray) {
            if (this.colorCallback != null) {
                // The previous override is detached from the layer before it is replaced or
                // cleared, so at most one is attached at a time.
                layer.animations.remove(this.colorCallback);
            }

            if (callback == null) {
                this.colorCallback = null;
            } else {
                // Passing null as the fixed value means the override colors come entirely from the
                // callback.
                this.colorCallback = new StaticKeyframeAnimation(callback, null);
                this.colorCallback.listeners.add(this);
                layer.addAnimation(this.colorCallback);
            }

        }
    }

    public final int computeCacheKey() {
        // Each progress value is scaled to the range 0..colorStopCount and rounded; with 31 steps,
        // a progress of 0.5 gives 15.5, which rounds to 16.
        int startPointProgress = Math.round(this.startPointAnimation.progress * (float)this.colorStopCount);
        int endPointProgress = Math.round(this.endPointAnimation.progress * (float)this.colorStopCount);
        int colorProgress = Math.round(this.colorStopsAnimation.progress * (float)this.colorStopCount);
        // Zero steps are skipped, and each nonzero step multiplies the running hash by 31 and by
        // itself. For example, steps 2, 3 and 0 give 17*31*2=1054 and then 1054*31*3=98022.
        int hash = 17;
        if(startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }

        if(endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }

        if(colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }

        return hash;
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int alpha) {
        if (this.hidden) {
            return;
        }

        // Recomputes gradientBounds for the current matrix on every draw, before any shader is
        // chosen.
        this.computeBounds(this.gradientBounds, matrix, false);
        Shader shader;
        if (this.gradientType == GradientType.LINEAR) {
            // 获取缓存key值
            int key = this.computeCacheKey();
            // 从线性缓存获取
            shader = this.linearGradientCache.get((long)key);
            // On a cache miss, all three animations are read and the shader is built once for this
            // key. Positions come straight from the stops, while colors may be overridden.
            if (shader == null) {
                PointF startPoint = this.startPointAnimation.getValue();
                PointF endPoint = this.endPointAnimation.getValue();
                GradientStops stops = this.colorStopsAnimation.getValue();

                int[] colors = this.resolveColors(stops.colors);
                float[] positions = stops.positions;

                shader = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
                this.linearGradientCache.put((long)key, (LinearGradient) shader);
            }
        } else {
            // 径向
            int key = this.computeCacheKey();
            shader = this.radialGradientCache.get((long)key);
            if (shader == null) {
                PointF startPoint = this.startPointAnimation.getValue();
                PointF endPoint = this.endPointAnimation.getValue();
                GradientStops stops = this.colorStopsAnimation.getValue();

                int[] colors = this.resolveColors(stops.colors);
                float[] positions = stops.positions;

                float startX = startPoint.x;
                float startY = startPoint.y;
                // The radius is the distance from the start point to the end point, so (0,0) to
                // (3,4) gives 5. It is floored at 0.001 because RadialGradient needs a positive
                // radius.
                float radius = Math.max((float)Math.hypot(endPoint.x - startX, endPoint.y - startY), 0.001f);
                shader = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
                this.radialGradientCache.put((long)key, (RadialGradient) shader);
            }
        }

        // A cached shader is reused across draws, so its local matrix is reset to the current
        // matrix each time before it goes on the paint.
        shader.setLocalMatrix(matrix);
        this.paint.setShader(shader);
        super.draw(canvas, matrix, alpha);
    }

    public final int[] resolveColors(int[] colors) {
        if (this.colorCallback != null) {
            // The override values come as boxed Integers and are unboxed one by one into ints.
            Integer[] callbackColors = (Integer[]) this.colorCallback.getValue();

            // When the lengths match, the values are copied into the given array, which is the one
            // held by the current stops. Otherwise a new array sized to the override is allocated.
            if (colors.length == callbackColors.length) {
                for(int i = 0; i < colors.length; colors[i] = callbackColors[i], ++i) {

                }
            } else {
                colors = new int[callbackColors.length];

                for(int i = 0; i < callbackColors.length; colors[i] = callbackColors[i], ++i) {

                }
            }
        }

        return colors;
    }

    @Override
    public String getName() {
        return this.layerName;
    }
}
