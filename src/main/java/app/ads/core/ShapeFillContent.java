/*
 * Fills the combined paths of sibling shape contents with an animated color and opacity. The
 * constructor builds color and opacity animations from the fill model, listens to them and adds
 * them to the layer, so they advance with it; any change invalidates the drawable. setContents
 * collects the path contents that follow this fill. Both draw and computeBounds rebuild one path
 * from those contents in the parent's space. Value callbacks can override color or opacity, or
 * attach a color filter.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class ShapeFillContent implements DrawableContent, KeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final Path path = new Path();
    public final Paint fillPaint = new XfermodePaint(1);
    public final BaseDrawingLayer layer;
    public final LottieDrawable drawable;
    public final String name;
    public final boolean hidden;
    public final KeyframeAnimation<Integer, Integer> colorAnimation;
    public final KeyframeAnimation<Integer, Integer> opacityAnimation;
    /**
     * Filled paths gathered by setContents; the list is only appended to.
     */
    public final List<PathContent> contents = new ArrayList<>();
    @Nullable
    public KeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public ShapeFillContent(LottieDrawable drawable, BaseDrawingLayer layer, FillContent fillContent) {
        this.layer = layer;
        this.name = fillContent.name;
        this.hidden = fillContent.hidden;
        this.drawable = drawable;
        // Animations are built only when both color and opacity are present; otherwise both stay
        // null.
        if (fillContent.color != null && fillContent.opacity != null) {
            this.path.setFillType(fillContent.fillType);
            this.colorAnimation = fillContent.color.createAnimation();
            this.colorAnimation.listeners.add(this);
            layer.addAnimation(this.colorAnimation);
            this.opacityAnimation = fillContent.opacity.createAnimation();
            this.opacityAnimation.listeners.add(this);
            layer.addAnimation(this.opacityAnimation);
        } else {
            this.colorAnimation = null;
            this.opacityAnimation = null;
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        if (property == AnimationConstants.COLOR) {
            this.colorAnimation.setValueCallback((KeyframeValueHolder<Integer>) callback);
        } else if (property == AnimationConstants.OPACITY) {
            this.opacityAnimation.setValueCallback((KeyframeValueHolder<Integer>) callback);
        } else if (property == AnimationConstants.transparentFilter) {
            // The previous filter animation is detached from the layer first, so it no longer
            // advances with it.
            if (this.colorFilterAnimation != null) {
                this.layer.animations.remove(this.colorFilterAnimation);
            }
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new StaticKeyframeAnimation<>((KeyframeValueHolder<ColorFilter>) callback, null);
                this.colorFilterAnimation.listeners.add(this);
                this.layer.addAnimation(this.colorFilterAnimation);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (!this.hidden) {

            DebugCounter.countEvent(StringDecoder.decode(""));

            IntegerKeyframeAnimation colorKeyframes = (IntegerKeyframeAnimation) this.colorAnimation;
            // The cast requires the color animation to be an IntegerKeyframeAnimation; the color
            // is computed from its current keyframe and interpolated progress.
            this.fillPaint.setColor(colorKeyframes.computeValue(colorKeyframes.getCurrentKeyframe(), colorKeyframes.getInterpolatedProgress()));


            // Opacity percent scales the parent alpha: parent 255 at opacity 40 gives 1 * 40 / 100
            // * 255 = 102, which is then clamped to 0-255.
            int alpha = (int) (parentAlpha / 255.0F * this.opacityAnimation.getValue().intValue() / 100.0F * 255.0F);


            this.fillPaint.setAlpha(MathUtils.clampInt(alpha, 0, 255));


            if (this.colorFilterAnimation != null) {


                this.fillPaint.setColorFilter(this.colorFilterAnimation.getValue());
            }


            // The path is rebuilt on every draw from the current child paths and parent matrix.
            this.path.reset();

            for (int i = 0; i < this.contents.size(); ++i) {
                this.path.addPath(this.contents.get(i).getPath(), parentMatrix);
            }

            canvas.drawPath(this.path, this.fillPaint);

            DebugCounter.takePendingCredit(StringDecoder.decode(""));
        }
    }

    @Override
    public void onValueChanged() {
        // Any change to color, opacity or filter requests a redraw.
        this.drawable.invalidateSelf();
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> keysToResolve, KeyPath currentPartialKeyPath) {
        MathUtils.resolveContentKeyPath(keyPath, depth, keysToResolve, currentPartialKeyPath, this);
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.path.reset();

        for (int i = 0; i < this.contents.size(); ++i) {
            this.path.addPath(this.contents.get(i).getPath(), parentMatrix);
        }

        // Bounds are computed exactly, then padded by one pixel on each side, so a path spanning
        // 10 to 50 reports 9 to 51.
        this.path.computeBounds(outBounds, false);
        float padding = 1.0F;
        outBounds.set(outBounds.left - padding, outBounds.top - padding, outBounds.right + padding, outBounds.bottom + padding);
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contents after this fill are considered, and only path contents are kept.
        for (int i = 0; i < contentsAfter.size(); ++i) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                this.contents.add((PathContent) content);
            }
        }

    }

    @Override
    public String getName() {
        return this.name;
    }
}
