/*
 * Builds a drawable group from a parsed shape group: each item becomes a child content, and the
 * first transform item, if any, becomes an animated transform that sets the group's matrix and
 * opacity. draw, computeBounds and getPath all walk the children from last to first and reuse the
 * shared matrix, path and bounds fields, so calls on one instance must not overlap. The
 * constructor lets LayerIteratorCallback children walk the list before drawing, setContents tells
 * every child its neighbours, and resolveKeyPath hands key paths down to KeyPathElement children.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup implements DrawableContent, PathContent, KeyframeAnimation.AnimationListener, KeyPathElement {

    /**
     * Scratch matrix overwritten by draw, computeBounds and getPath; it holds the parent matrix
     * times the transform only during those calls.
     */
    public final Matrix matrix = new Matrix();

    /**
     * Reused by every getPath call, so a path returned earlier changes on the next call.
     */
    public final Path path = new Path();

    /**
     * Holds one child's bounds at a time in computeBounds before they are merged into the caller's
     * rectangle.
     */
    public final RectF tempBounds = new RectF();

    public final String name;

    public final boolean hidden;

    public final LottieDrawable drawable;

    public final List<Content> contents;

    @Nullable
    public TransformKeyframeAnimation transform;

    @Nullable
    public List<PathContent> pathContents;

    /**
     * Carries the group alpha for the offscreen layer in draw.
     */
    public Paint fillPaint = new XfermodePaint();

    public RectF bounds = new RectF();

    /**
     * Turns the model's items into contents before delegating; items whose factory returns null
     * are dropped.
     */
    public ContentGroup(LottieDrawable drawable, BaseDrawingLayer layer, ShapeGroup shapeGroup) {
        this(drawable, layer, shapeGroup.name, shapeGroup.hidden,
                buildContents(drawable, layer, shapeGroup.items),
                findTransform(shapeGroup.items));
    }

    /**
     * Keeps item order, so the contents list follows the items minus those that produced null.
     */
    private static List<Content> buildContents(LottieDrawable drawable, BaseDrawingLayer layer, List<AnimationLayerFactory> items) {
        List<Content> content =
                new ArrayList<>(items.size());

        for (int i = 0; i < items.size(); i++) {

            Content newContent = items.get(i).createLayer(drawable, layer);

            if (newContent != null) {
                content.add(newContent);
            }
        }

        return content;
    }

    @Nullable
    private static AnimatableTransform findTransform(List<AnimationLayerFactory> contentModels) {
        for (int i = 0; i < contentModels.size(); i++) {
            AnimationLayerFactory cm = contentModels.get(i);
            if (cm instanceof AnimatableTransform) {
                return (AnimatableTransform) cm;
            }
        }

        return null;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {

        if (hidden) {
            return;
        }
        // Starts from the parent matrix on every call, so transforms never pile up across frames.
        this.matrix.set(parentMatrix);

        TransformKeyframeAnimation transform = this.transform;
        if (transform != null) {
            this.matrix.preConcat(transform.getMatrix());

            KeyframeAnimation<Integer, Integer> opacity = transform.opacity;
            // Opacity is a percentage; a missing opacity animation counts as 100, leaving
            // parentAlpha as it was.
            int opacityAlpha = opacity == null ? 100 : opacity.getValue();

            // Scales the 0 to 255 alpha by the percentage: opacity 50 with parentAlpha 255 gives
            // 0.5 * 255 / 255 * 255 = 127.5, truncated to 127.
            parentAlpha = (int) (opacityAlpha / 100.0f * parentAlpha / 255f * 255);
        }

        boolean renderingWithOffscreen = false;

        if (drawable.isMergePathsEnabledForKitKatAndAbove()) {
            // Counting stops at two, the only threshold the check below needs.
            int drawableContentCount = 0;
            for (int i = 0; i < contents.size(); i++) {
                if (contents.get(i) instanceof DrawableContent) {
                    drawableContentCount++;
                    if (drawableContentCount >= 2) {
                        break;
                    }
                }
            }

            // With one drawable child or full alpha, drawing each child with parentAlpha gives the
            // same picture, so the extra layer is skipped.
            if (drawableContentCount >= 2 && parentAlpha != 255) {
                renderingWithOffscreen = true;
            }
        }

        if (renderingWithOffscreen) {
            bounds.set(0, 0, 0, 0);
            // Bounds start empty and are grown by union in computeBounds, giving the area the
            // saved layer covers.
            computeBounds(bounds, this.matrix, true);
            fillPaint.setAlpha(parentAlpha);

            CanvasLayerUtils.saveLayer(canvas, bounds, fillPaint, Canvas.ALL_SAVE_FLAG);
        }

        if (renderingWithOffscreen) {
            // Children draw opaque into the layer and the paint alpha is applied once when restore
            // composites it, so overlapping children do not show through each other.
            parentAlpha = 255;
        }

        // Walks from last to first, so the first item ends up drawn on top.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Object content = contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).draw(canvas, this.matrix, parentAlpha);
            }
        }

        if (renderingWithOffscreen) {
            canvas.restore();
        }
    }

    /**
     * The given list is stored as is; LayerIteratorCallback children below walk that same list.
     */
    public ContentGroup(LottieDrawable drawable,
                BaseDrawingLayer layer,
                String name,
                boolean hidden,
                List<Content> contents,
                @Nullable AnimatableTransform transform) {
        this.name = name;
        this.drawable = drawable;
        this.hidden = hidden;
        this.contents = contents;

        if (transform != null) {
            this.transform = new TransformKeyframeAnimation(transform);
            // Registers the transform's animations with the layer and listens for changes so
            // onValueChanged can redraw.
            this.transform.addAnimationsToLayer(layer);
            this.transform.addListener(this);
        }

        List<LayerIteratorCallback> layerIteratorCallback =
                new ArrayList<>();
        // Callbacks are gathered from last to first and then run from the end of that list
        // backwards, so they apply in the order they appear in contents; each gets a fresh
        // iterator positioned after the last element.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content c = contents.get(i);
            if (c instanceof LayerIteratorCallback) {
                layerIteratorCallback.add((LayerIteratorCallback) c);
            }
        }

        for (int i = layerIteratorCallback.size() - 1; i >= 0; i--) {
            layerIteratorCallback.get(i).apply(contents.listIterator(contents.size()));
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Stops at once when this level of the key path does not match the group name; no child is
        // visited.
        if (!keyPath.matches(name, depth)) {
            return;
        }
        // Only a name different from the string StringDecoder returns adds a key segment and can
        // be matched itself; otherwise the group is passed through with the partial path
        // unchanged.
        if (!StringDecoder.decode("").equals(name)) {
            currentPartialKeyPath = currentPartialKeyPath.withKey(name);
            if (keyPath.fullyResolvesTo(name, depth)) {
                accumulator.add(currentPartialKeyPath.withDelegate(this));
            }
        }
        if (keyPath.propagateToChildren(name, depth)) {
            // Children are searched at the depth the key path says this name consumes.
            int newDepth = depth + keyPath.depthIncrement(name, depth);
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof KeyPathElement) {
                    ((KeyPathElement) content)
                            .resolveKeyPath(keyPath, newDepth, accumulator, currentPartialKeyPath);
                }
            }
        }
    }

    @Override
    public void onValueChanged() {
        // Called by the transform listener whenever an animated value changes, asking the drawable
        // to redraw.
        drawable.invalidateSelf();
    }

    @Override
    public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        this.matrix.set(parentMatrix);
        if (transform != null) {
            this.matrix.preConcat(transform.getMatrix());
        }

        tempBounds.set(0, 0, 0, 0);

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).computeBounds(tempBounds, this.matrix, applyParents);
                outBounds.union(tempBounds);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property,
                                     @Nullable KeyframeValueHolder<T> callback) {
        if (transform != null) {
            // Only transform properties can take callbacks here; without a transform the call is
            // ignored.
            transform.applyValueCallback(property, callback);
        }
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // With contentsBefore [X] and contents [A, B, C]: C is given before [X] and after [A, B],
        // then B gets [X, C] and [A], then A gets [X, C, B] and []. Every child receives the same
        // list object, which keeps growing after its call returns.
        int size = contentsBefore.size();
        int capacity = contents.size() + size;
        List<Content> myContentsBefore = new ArrayList<>(capacity);
        myContentsBefore.addAll(contentsBefore);
        // Each child sees everything drawn before it, including earlier siblings.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    public List<PathContent> getPathContents() {
        if (pathContents == null) {
            pathContents = new ArrayList<>();
            for (int i = 0; i < contents.size(); i++) {
                Content content = contents.get(i);
                if (content instanceof PathContent) {
                    pathContents.add((PathContent) content);
                }
            }
        }
        return pathContents;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // Uses only the group's own transform, never a parent matrix, unlike draw and
        // computeBounds.
        matrix.reset();

        if (transform != null) {
            matrix.set(transform.getMatrix());
        }

        path.reset();
        // A hidden group yields an empty path, though matrix has already been set from the
        // transform.
        if (hidden) {
            return path;
        }

        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            if (content instanceof PathContent) {
                path.addPath(((PathContent) content).getPath(), matrix);
            }
        }

        return path;
    }
}
