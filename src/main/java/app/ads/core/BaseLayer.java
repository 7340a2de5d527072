/*
 * Base for stroke contents in a Lottie layer. The constructor turns the animatable opacity, width,
 * dash lengths and dash offset into keyframe animations, registers each with the owning
 * BaseDrawingLayer and listens to them, so any change invalidates the drawable. setContents picks
 * an individually applied trim from the contents before it and collects the path contents after
 * it. draw strokes each collected path under the parent matrix with scaled width, dashes and
 * combined alpha, and computeBounds reports the union of those paths grown by half the stroke
 * width.
 */
package app.ads.core;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Base of the stroke contents: strokes the paths that follow it with its width, opacity, cap, join and dash pattern. */
public abstract class BaseLayer implements DrawableContent, KeyframeAnimation.AnimationListener, KeyPathElementContent {
  public final Paint paint = new XfermodePaint(1);
  public final Path path = new Path();
  public final RectF rect = new RectF();
  public final LottieDrawable lottieDrawable;
  public final BaseDrawingLayer layer;
  public final List<PathContent> paths = new ArrayList<>();
  @Nullable public ShapeLayer trimPath;
  /**
   * Reused buffer with one slot per dash animation, refilled on every draw.
   */
  public final float[] dashPatternValues;
  public final KeyframeAnimation<?, Float> widthAnimation;
  public final KeyframeAnimation<?, Integer> opacityAnimation;
  public final List<KeyframeAnimation<?, Float>> dashPatternAnimations;
  @Nullable public final KeyframeAnimation<?, Float> dashPatternOffsetAnimation;

  public BaseLayer(LottieDrawable lottieDrawable, BaseDrawingLayer layer, Paint.Cap cap, Paint.Join join, float miterLimit,
      AnimatableFloat opacity, FloatAnimatableProperty width, List<FloatAnimatableProperty> dashPattern,
      @Nullable FloatAnimatableProperty offset) {
    this.lottieDrawable = lottieDrawable;
    this.layer = layer;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(cap);
    paint.setStrokeJoin(join);
    paint.setStrokeMiter(miterLimit);
    opacityAnimation = opacity.createAnimation();
    widthAnimation = width.createAnimation();
    dashPatternOffsetAnimation = offset == null ? null : offset.createAnimation();
    dashPatternAnimations = new ArrayList<>(dashPattern.size());
    dashPatternValues = new float[dashPattern.size()];
    for (int i = 0; i < dashPattern.size(); i++) {
      dashPatternAnimations.add(dashPattern.get(i).createAnimation());
    }
    layer.addAnimation(opacityAnimation);
    layer.addAnimation(widthAnimation);
    // May be null; BaseDrawingLayer.addAnimation ignores null, so no check is needed here, unlike
    // the listener step below.
    layer.addAnimation(dashPatternOffsetAnimation);
    opacityAnimation.listeners.add(this);
    widthAnimation.listeners.add(this);
    if (dashPatternOffsetAnimation != null) {
      dashPatternOffsetAnimation.listeners.add(this);
    }
    for (KeyframeAnimation<?, Float> animation : dashPatternAnimations) {
      layer.addAnimation(animation);
      animation.listeners.add(this);
    }
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Walks backwards and overwrites, so with several individual trims the earliest in the list is
    // kept, yet every one of them gets this stroke as a listener.
    for (int i = contentsBefore.size() - 1; i >= 0; i--) {
      Content content = contentsBefore.get(i);
      if (content instanceof ShapeLayer && ((ShapeLayer) content).mode == PathTrim.Mode.INDIVIDUALLY) {
        trimPath = (ShapeLayer) content;
        trimPath.listeners.add(this);
      }
    }
    // Paths are collected last to first, which is the order they are stroked in.
    for (int i = contentsAfter.size() - 1; i >= 0; i--) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        paths.add((PathContent) content);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    int alpha = (int) (parentAlpha / 255f * opacityAnimation.getValue() / 100f * 255);
    // Example: parentAlpha 128 and opacity 50 give 128/255*0.5*255 = 64; the clamp keeps an
    // out-of-range opacity within 0 to 255.
    paint.setAlpha(MathUtils.clampInt(alpha, 0, 255));
    paint.setStrokeWidth(widthAnimation.getValue() * Utils.getScale(parentMatrix));
    // A zero or negative width draws nothing, and the dash pattern is left as it was.
    if (paint.getStrokeWidth() <= 0) {
      return;
    }
    applyDashPattern(parentMatrix);
    for (int i = 0; i < paths.size(); i++) {
      // Copies the source path so transforming and trimming never alter the content's own path.
      path.set(paths.get(i).getPath());
      path.transform(parentMatrix);
      if (trimPath != null) {
        CanvasLayerUtils.applyLayer(path, trimPath);
      }
      canvas.drawPath(path, paint);
    }
  }

  public void applyDashPattern(Matrix parentMatrix) {
    if (dashPatternAnimations.isEmpty()) {
      return;
    }
    float scale = Utils.getScale(parentMatrix);
    for (int i = 0; i < dashPatternAnimations.size(); i++) {
      // Even slots are dash lengths held to at least 1 and odd slots are gaps held to at least
      // 0.1, before scaling: values 0 and 0 at scale 2 become 2 and 0.2.
      dashPatternValues[i] = Math.max(dashPatternAnimations.get(i).getValue(), i % 2 == 0 ? 1f : 0.1f) * scale;
    }
    float offset = dashPatternOffsetAnimation == null ? 0f : dashPatternOffsetAnimation.getValue() * scale;
    paint.setPathEffect(new DashPathEffect(dashPatternValues, offset));
  }

  @Override
  public void computeBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    path.reset();
    for (int i = 0; i < paths.size(); i++) {
      path.addPath(paths.get(i).getPath(), parentMatrix);
    }
    path.computeBounds(rect, false);
    float width = widthAnimation.getValue() / 2f;
    // Grows the box by half the unscaled animated width, then by one more unit on each side: paths
    // spanning 0 to 100 with width 10 report -6 to 106.
    rect.set(rect.left - width, rect.top - width, rect.right + width, rect.bottom + width);
    outBounds.set(rect);
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    MathUtils.resolveContentKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> void addValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
    // Properties are matched by identity; anything other than opacity and stroke width is ignored.
    if (property == AnimationConstants.OPACITY) {
      ((KeyframeAnimation<?, T>) opacityAnimation).setValueCallback(callback);
    } else if (property == AnimationConstants.STROKE_WIDTH) {
      ((KeyframeAnimation<?, T>) widthAnimation).setValueCallback(callback);
    }
  }
}
