/*
 * A drawing layer whose content is the layer model's shape list wrapped in one ShapeGroup and
 * rendered through a ContentGroup. Bounds, key-path resolution and drawing are all delegated to
 * that group.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieDrawable;

import java.util.Collections;
import java.util.List;

public class ContentLayer extends BaseDrawingLayer {
    public final ContentGroup contentGroup;

    public ContentLayer(LottieDrawable drawable, Layer layerModel) {
        super(drawable, layerModel);
        ShapeGroup shapeGroup = new ShapeGroup(StringDecoder.decode(""), layerModel.shapes, false);
        contentGroup = new ContentGroup(drawable, this, shapeGroup);
        // Empty before and after lists, so the group sees no sibling contents at this level.
        contentGroup.setContents(Collections.emptyList(), Collections.emptyList());
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // Runs after the base call and measures the group with this layer's boundsMatrix rather
        // than parentMatrix.
        contentGroup.computeBounds(outBounds, this.boundsMatrix, applyParents);
    }

    @Override
    public void resolveLayerKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Adds no key-path level of its own and passes the same depth straight to the group.
        contentGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        contentGroup.draw(canvas, parentMatrix, parentAlpha);
    }
}
