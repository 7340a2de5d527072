/*
 * Draws its child contents once per animated copy, places each copy with the transform's repeater
 * matrix and fades copies between a start and an end opacity. The constructor creates the copies,
 * offset and transform animations, registers them on the layer and listens to them; any change
 * invalidates the drawable. apply must run before drawing, path or bounds calls, because it
 * gathers the contents that precede this one into the ContentGroup the other methods delegate to.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent implements DrawableContent, PathContent, LayerIteratorCallback,
      KeyframeAnimation.AnimationListener, KeyPathElementContent {
   public final LottieDrawable drawable;
   public final BaseDrawingLayer layer;
   public final KeyframeAnimation<Float, Float> copies;
   public final KeyframeAnimation<Float, Float> offset;
   public final TransformKeyframeAnimation transform;
   public final String name;
   public final boolean hidden;
   public final Matrix tempMatrix = new Matrix();
   public final Path tempPath = new Path();
   public ContentGroup contents;

   public RepeaterContent(LottieDrawable drawable, BaseDrawingLayer layer, ShapeRepeater repeater) {
      this.drawable = drawable;
      this.layer = layer;
      this.name = repeater.name;
      this.hidden = repeater.hidden;

      this.copies = repeater.copies.createAnimation();
      layer.addAnimation(this.copies);
      this.copies.listeners.add(this);

      this.offset = repeater.offset.createAnimation();
      layer.addAnimation(this.offset);
      this.offset.listeners.add(this);

      AnimatableTransform transformModel = repeater.transform;
      if (transformModel == null) {
         // A repeater without a transform is rejected here, after copies and offset are already
         // registered on the layer.
         throw new NullPointerException();
      }
      this.transform = new TransformKeyframeAnimation(transformModel);
      transform.addAnimationsToLayer(layer);
      transform.addListener(this);
   }

   @Override
   public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
      contents.setContents(contentsBefore, contentsAfter);
   }

   @Override
   public String getName() {
      return name;
   }

   @Override
   public void onValueChanged() {
      drawable.invalidateSelf();
   }

   @Override
   public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
      float copies = this.copies.getValue();
      float offset = this.offset.getValue();
      float startOpacity = transform.startOpacity.getValue() / 100f;
      float endOpacity = transform.endOpacity.getValue() / 100f;

      // The copy count is truncated to an int and drawn from the last index down. With copies 3
      // and offset 0, it draws i = 2, 1, 0 using repeater matrices for 2, 1 and 0, and lerp
      // fractions 2/3, 1/3 and 0.
      for (int i = (int) copies - 1; i >= 0; i--) {
         tempMatrix.set(parentMatrix);
         tempMatrix.preConcat(transform.getMatrixForRepeater(i + offset));
         float alpha = MathUtils.lerpFloat(startOpacity, endOpacity, i / copies);
         // Opacities are percentages scaled to 0–1. With start 100, end 50 and i/copies 0.5, alpha
         // is 0.75 of parentAlpha.
         contents.draw(canvas, tempMatrix, (int) (alpha * parentAlpha));
      }
   }

   @Override
   public Path getPath() {
      // Rebuilds and returns the shared tempPath on every call, so callers receive the same object
      // each time.
      Path path = contents.getPath();
      tempPath.reset();

      float copies = this.copies.getValue();
      float offset = this.offset.getValue();
      for (int i = (int) copies - 1; i >= 0; i--) {
         // Unlike in draw, no parent matrix is applied here; each copy gets only its repeater
         // matrix.
         tempMatrix.set(transform.getMatrixForRepeater(i + offset));
         tempPath.addPath(path, tempMatrix);
      }
      return tempPath;
   }

   @Override
   public void resolveKeyPath(
         KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
      MathUtils.resolveContentKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
   }

   @Override
   public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
      contents.computeBounds(outBounds, parentMatrix, applyParents);
   }

   @Override
   public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
      // Transform properties are handled first. Properties other than copies and offset are then
      // ignored.
      if (transform.applyValueCallback(property, callback)) {
         return;
      }

      if (property == AnimationConstants.REPEATER_COPIES) {
         copies.setValueCallback((KeyframeValueHolder<Float>) callback);
      } else if (property == AnimationConstants.REPEATER_OFFSET) {
         offset.setValueCallback((KeyframeValueHolder<Float>) callback);
      }
   }

   @Override
   public void apply(ListIterator<Content> iterator) {
      // The early return means repeated apply calls never regroup or remove more contents.
      if (contents != null) {
         // Contents have already been created.
         return;
      }

      Content previous = null;
      // Walks back until this element is reached, which leaves the cursor just before it.
      while (iterator.hasPrevious()) {
         previous = iterator.previous();
         if (previous == this) {
            break;
         }
      }

      List<Content> matchingContents = new ArrayList<>();
      // Every element before this one moves into the group and is removed from the caller's list,
      // so it is drawn only through the repeater.
      while (iterator.hasPrevious()) {
         matchingContents.add(iterator.previous());
         iterator.remove();
      }
      // Elements were collected back to front, so the list is reversed to restore their original
      // order.
      Collections.reverse(matchingContents);
      //noinspection deprecation
      contents = new ContentGroup(drawable, layer, StringDecoder.decode(""), hidden, matchingContents, null);
   }
}
