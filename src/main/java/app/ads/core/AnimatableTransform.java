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
    public final FloatAnimatableProperty skewAngle;

    @Nullable
    public final AnimatableText skew;

    @Nullable
    public final FloatAnimatableProperty endOpacity;

    @Nullable
    public final FloatAnimatableProperty rotationAngle;

    public AnimatableTransform() {
        this(null, null, null, null, null, null, null, null, null);
    }

    public AnimatableTransform(@Nullable PointKeyframeProvider anchorPoint,
                               @Nullable KeyframeProvider<PointF, PointF> position,
                               @Nullable AnimatableScaleValue scale,
                               @Nullable FloatAnimatableProperty rotation,
                               @Nullable AnimatableText skew, @Nullable FloatAnimatableProperty startOpacity, @Nullable FloatAnimatableProperty endOpacity, @Nullable FloatAnimatableProperty skewAngle, @Nullable FloatAnimatableProperty rotationAngle) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.skew = skew;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
        this.skewAngle = skewAngle;
        this.rotationAngle = rotationAngle;
    }


    @Override
    @Nullable
    public Content createLayer(LottieDrawable drawable, BaseLayer2 layer) {
        return null;
    }
}
