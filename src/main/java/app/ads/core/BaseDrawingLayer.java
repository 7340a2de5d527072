/*
 * Base for layers drawn by a LottieDrawable: it owns the layer's transform animation and a list of
 * its other animations, and every change it hears about invalidates the drawable. draw composes
 * the parent matrix with the layer transform, scales alpha by the transform opacity and hands off
 * to the subclass's drawLayer. It skips hidden layers and layers whose in/out progress is off.
 * Key-path lookups match this layer's name, then descend through resolveLayerKeyPath, which
 * subclasses with children override.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/** Base of the copy's drawing layers: holds the layer model, its transform and animations, and shows the layer only
 * while its in/out keyframes say it is on. */
public abstract class BaseDrawingLayer implements KeyframeAnimation.AnimationListener, KeyPathElement {
  public final Matrix matrix = new Matrix();
  public final Matrix boundsMatrix = new Matrix();
  public final LottieDrawable lottieDrawable;
  public final Layer layerModel;
  public final TransformKeyframeAnimation transform;
  public final List<KeyframeAnimation<?, ?>> animations = new ArrayList<>();
  @Nullable public FloatKeyframeAnimation progressAnimation;
  /**
   * Stays true when the model has no in/out keyframes, so such layers are never held back by
   * progress.
   */
  public boolean complete = true;

  public BaseDrawingLayer(LottieDrawable lottieDrawable, Layer layerModel) {
    this.lottieDrawable = lottieDrawable;
    this.layerModel = layerModel;
    transform = new TransformKeyframeAnimation(layerModel.transform);
    transform.addListener(this);
    if (!layerModel.inOutKeyframes.isEmpty()) {
      progressAnimation = new FloatKeyframeAnimation(layerModel.inOutKeyframes);
      progressAnimation.discrete = true;
      progressAnimation.listeners.add(new ProgressCompletionListener(this));
      // Starts from the progress value at construction; only exactly 1 counts as on.
      complete = progressAnimation.getValue() == 1f;
      addAnimation(progressAnimation);
    }
  }

  public void addAnimation(@Nullable KeyframeAnimation<?, ?> animation) {
    if (animation != null) {
      animations.add(animation);
    }
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // Returns an empty rectangle here; only boundsMatrix is prepared, as the parent matrix then
    // this layer's transform, for subclasses to use.
    outBounds.set(0, 0, 0, 0);
    boundsMatrix.set(parentMatrix);
    boundsMatrix.preConcat(transform.getMatrix());
  }

  /** Draws the layer when it is on, under its parent's matrix and its own transform and opacity. */
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (!complete || layerModel.hidden) {
      return;
    }
    matrix.set(parentMatrix);
    matrix.preConcat(transform.getMatrix());
    int opacity = transform.opacity == null ? 100 : transform.opacity.getValue();
    // Opacity is a percentage: parentAlpha 255 with opacity 50 gives 255/255*0.5*255 = 127.5,
    // truncated to 127.
    drawLayer(canvas, matrix, (int) (parentAlpha / 255f * opacity / 100f * 255));
  }

  public abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    if (!keyPath.matches(layerModel.name, depth)) {
      return;
    }
    currentPartialKeyPath = currentPartialKeyPath.withKey(layerModel.name);
    if (keyPath.fullyResolvesTo(layerModel.name, depth)) {
      accumulator.add(currentPartialKeyPath.withDelegate(this));
    }
    if (keyPath.propagateToChildren(layerModel.name, depth)) {
      // Children are searched at the depth plus depthIncrement for this name; the base
      // resolveLayerKeyPath does nothing.
      resolveLayerKeyPath(keyPath, depth + keyPath.depthIncrement(layerModel.name, depth), accumulator, currentPartialKeyPath);
    }
  }

  public void resolveLayerKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
  }

  @Override
  public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
    // At this level, only the transform receives value callbacks.
    transform.applyValueCallback(property, callback);
  }
}
