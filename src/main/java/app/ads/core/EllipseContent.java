/*
 * Builds the outline Path of an animated ellipse. Position and size come from two keyframe
 * animations registered on the owning layer. A change in either makes onValueChanged mark the
 * cached path stale and invalidate the drawable. The next getPath then rebuilds the path from four
 * cubic Bézier segments, moves it to the position and applies any simultaneous trim paths gathered
 * in setContents. Value callbacks can override position or size.
 */
package app.ads.core;

import android.graphics.Path;
import android.graphics.PointF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class EllipseContent implements PathContent, KeyframeAnimation.AnimationListener, KeyPathElementContent {
    public final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;
    public final KeyframeAnimation<?, PointF> positionAnimation;
    public final KeyframeAnimation<?, PointF> sizeAnimation;
    public final EllipseShape shapeData;
    /**
     * Cache flag: getPath rebuilds only while it is false, and any animation or trim-path change
     * clears it.
     */
    public boolean pathValid;

    public PathModifierList trimPaths = new PathModifierList();

    public EllipseContent(LottieDrawable lottieDrawable, BaseDrawingLayer layer, EllipseShape ellipseShape) {
        this.name = ellipseShape.name;
        this.drawable = lottieDrawable;
        this.positionAnimation = ellipseShape.position.createAnimation();
        this.sizeAnimation = ellipseShape.size.createAnimation();
        this.shapeData = ellipseShape;
        layer.addAnimation(this.positionAnimation);
        layer.addAnimation(this.sizeAnimation);
        // Listening on both animations is what clears pathValid when either value changes.
        this.positionAnimation.listeners.add(this);
        this.sizeAnimation.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        this.pathValid = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        if (this.pathValid) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape gives an empty path that is still cached as valid, so it is not rebuilt
        // until a value changes.
        if (this.shapeData.hidden) {
            this.pathValid = true;
            return this.path;
        }
        PointF size = this.sizeAnimation.getValue();
        // Half extents: size (100, 60) gives offsetX 50 and offsetY 30, and control distances cpX
        // ≈ 27.6 and cpY ≈ 16.6.
        float offsetX = size.x / 2.0F;
        float offsetY = size.y / 2.0F;
        // Control-point distance for approximating a quarter ellipse with a cubic Bézier curve
        float cpX = 0.55228f * offsetX;
        float cpY = 0.55228f * offsetY;

        this.path.reset();
        // Both branches start at the top point; the normal one runs right, bottom, left, and the
        // reversed one left, bottom, right, so only the winding direction differs.
        if (this.shapeData.reversed) {
            this.path.moveTo(0.0f, -offsetY);
            this.path.cubicTo(0.0f - cpX, -offsetY, -offsetX, 0.0f - cpY, -offsetX, 0.0f);
            this.path.cubicTo(-offsetX, 0.0f + cpY, 0.0f - cpX, offsetY, 0.0f, offsetY);
            this.path.cubicTo(0.0f + cpX, offsetY, offsetX, 0.0f + cpY, offsetX, 0.0f);
            this.path.cubicTo(offsetX, 0.0f - cpY, 0.0f + cpX, -offsetY, 0.0f, -offsetY);
        } else {
            this.path.moveTo(0.0f, -offsetY);
            this.path.cubicTo(0.0f + cpX, -offsetY, offsetX, 0.0f - cpY, offsetX, 0.0f);
            this.path.cubicTo(offsetX, 0.0f + cpY, 0.0f + cpX, offsetY, 0.0f, offsetY);
            this.path.cubicTo(0.0f - cpX, offsetY, -offsetX, 0.0f + cpY, -offsetX, 0.0f);
            this.path.cubicTo(-offsetX, 0.0f - cpY, 0.0f - cpX, -offsetY, 0.0f, -offsetY);
        }

        // The ellipse is built around the origin and then shifted, so position is its centre; a
        // position of (200, 100) puts the top point at (200, 70) for the size above.
        PointF position = this.positionAnimation.getValue();
        this.path.offset(position.x, position.y);
        this.path.close();
        // Trims apply to the final shifted, closed path.
        this.trimPaths.applyTo(this.path);

        this.pathValid = true;
        return this.path;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only trim paths earlier in the list, and only in simultaneous mode, affect this ellipse;
        // listening on each one makes a trim change rebuild the path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof ShapeLayer && ((ShapeLayer) content).mode == PathTrim.Mode.SIMULTANEOUSLY) {
                ShapeLayer trimPath = (ShapeLayer) content;
                this.trimPaths.items.add(trimPath);
                trimPath.listeners.add(this);
            }
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.resolveContentKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
        // Properties match the constants by identity; any other property is ignored, and a null
        // callback is passed through unchanged.
        if (property == AnimationConstants.POSITION) {
            this.positionAnimation.setValueCallback((KeyframeValueHolder<PointF>) callback);
        } else if (property == AnimationConstants.SIZE) {
            this.sizeAnimation.setValueCallback((KeyframeValueHolder<PointF>) callback);
        }
    }
}
