/*
 * Immutable holder for the optional animatable parts of a layer transform (anchor, position,
 * scale, rotation, opacity values and skew). Every property may be null, and as a layer factory it
 * produces no content.
 */
package app.ads.core;

import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class AnimatableTransform implements AnimationLayerFactory {
    @Nullable
    public final PointKeyframeProvider anchorPoint;
    @Nullable
    public final KeyframeProvider<PointF, PointF> position;
    @Nullable
    public final AnimatableScaleValue scale;
    @Nullable
    public final FloatAnimatableProperty rotation;
    @Nullable
    public final FloatAnimatableProperty startOpacity;
    @Nullable
    public final FloatAnimatableProperty skew;

    @Nullable
    public final AnimatableFloat opacity;

    @Nullable
    public final FloatAnimatableProperty endOpacity;

    @Nullable
    public final FloatAnimatableProperty skewAngle;

    /**
     * Leaves every property null, describing a transform with nothing animated.
     */
    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    /**
     * Argument order differs from field order: opacity comes fifth, between rotation and
     * startOpacity, so positional callers must follow this signature, not the field list.
     */
    public AnimatableTransform(@Nullable PointKeyframeProvider anchorPoint,
                               @Nullable KeyframeProvider<PointF, PointF> position,
                               @Nullable AnimatableScaleValue scale,
                               @Nullable FloatAnimatableProperty rotation,
                               @Nullable AnimatableFloat opacity, @Nullable FloatAnimatableProperty startOpacity, @Nullable FloatAnimatableProperty endOpacity, @Nullable FloatAnimatableProperty skew, @Nullable FloatAnimatableProperty skewAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
    }


    /**
     * Returning null means this model adds no Content to the layer being built, so callers must
     * accept a null result.
     */
    @Override
    @Nullable
    public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
        return null;
    }
}
