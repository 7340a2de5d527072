/*
 * Draws a stroked shape whose paint colour follows a keyframed colour animation, with an optional
 * colour filter supplied at runtime through a value callback. The constructor builds the colour
 * animation from the stroke model, listens for its changes and registers it with the parent layer.
 * draw sets the paint colour and filter from the current animation values before BaseLayer
 * strokes.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public class ColorFilterLayer extends BaseLayer {
    public final BaseDrawingLayer layer;
    public final String layerName;
    public final boolean hidden;
    public final KeyframeAnimation<Integer, Integer> colorAnimation;

    @Nullable public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ColorFilterLayer(LottieDrawable drawable, BaseDrawingLayer parent, ShapeStroke model) {
        super(drawable, parent,
                model.capType.toPaintCap(),
                model.joinType.toPaintJoin(),
                model.miterLimit,
                model.opacity,
                model.width,
                model.dashes,
                model.dashOffset);
        this.layer = parent;
        this.layerName = model.name;
        this.hidden = model.hidden;
        colorAnimation = model.color.createAnimation();
        colorAnimation.listeners.add(this);
        parent.addAnimation(colorAnimation);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        super.addValueCallback(property, callback);
        // Property keys are matched by identity with the shared constants; MODE_TWO redirects the
        // colour animation to the callback.
        if (property == AnimationConstants.MODE_TWO) {
            colorAnimation.setValueCallback((KeyframeValueHolder<Integer>) callback);
        } else if (property == AnimationConstants.transparentFilter) {
            // The previous filter animation is first removed from the parent layer so a replaced
            // callback stops driving updates; a null callback removes the filter entirely.
            if (colorFilterAnimation != null) {
                layer.animations.remove(colorFilterAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<ColorFilter>) callback, null);
                colorFilterAnimation.listeners.add(this);
                layer.addAnimation(colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix matrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        IntegerKeyframeAnimation colorKeyframes = (IntegerKeyframeAnimation) colorAnimation;
        // The colour is recomputed from the current keyframe and interpolated progress on every
        // draw rather than cached.
        paint.setColor(colorKeyframes.computeValue(colorKeyframes.getCurrentKeyframe(),
                colorKeyframes.getInterpolatedProgress()));
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }
        super.draw(canvas, matrix, parentAlpha);
    }

    @Override
    public String getName() {
        return layerName;
    }
}
