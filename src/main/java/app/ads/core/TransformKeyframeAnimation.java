/*
 * The constructor creates one keyframe animation for each property the AnimatableTransform has.
 * addAnimationsToLayer and addListener attach these animations to a layer and to change listeners.
 * getMatrix and getMatrixForRepeater then read their current values into the shared matrix field.
 * applyValueCallback lets a caller override one property's values.
 */
package app.ads.core;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/** Plays a parsed transform and gives the matrix it describes at the current progress. */
public class TransformKeyframeAnimation {
  /**
   * Both matrix methods reset and return this same instance, so a later call overwrites any matrix
   * a caller still holds.
   */
  public final Matrix matrix = new Matrix();
  /**
   * Three scratch matrices and one value array for the skew step, reused on every getMatrix call
   * instead of being allocated each time.
   */
  public final Matrix skewMatrix1 = new Matrix();
  public final Matrix skewMatrix2 = new Matrix();
  public final Matrix skewMatrix3 = new Matrix();
  public final float[] skewValues = new float[9];

  @Nullable public KeyframeAnimation<PointF, PointF> anchorPoint;
  @Nullable public KeyframeAnimation<?, PointF> position;
  @Nullable public KeyframeAnimation<ScaleXY, ScaleXY> scale;
  @Nullable public KeyframeAnimation<Float, Float> rotation;
  @Nullable public KeyframeAnimation<Integer, Integer> opacity;
  @Nullable public KeyframeAnimation<Float, Float> skew;
  @Nullable public KeyframeAnimation<Float, Float> skewAngle;
  @Nullable public KeyframeAnimation<?, Float> startOpacity;
  @Nullable public KeyframeAnimation<?, Float> endOpacity;

  /**
   * A property the transform lacks stays null. getMatrix and addListener skip null animations,
   * while addAnimationsToLayer passes them on as they are.
   */
  public TransformKeyframeAnimation(AnimatableTransform transform) {
    anchorPoint = transform.anchorPoint == null ? null : transform.anchorPoint.getKeyframeAnimation();
    position = transform.position == null ? null : transform.position.getKeyframeAnimation();
    scale = transform.scale == null ? null : transform.scale.createAnimation();
    rotation = transform.rotation == null ? null : transform.rotation.createAnimation();
    skew = transform.skew == null ? null : transform.skew.createAnimation();
    skewAngle = transform.skewAngle == null ? null : transform.skewAngle.createAnimation();
    opacity = transform.opacity == null ? null : transform.opacity.createAnimation();
    startOpacity = transform.startOpacity == null ? null : transform.startOpacity.createAnimation();
    endOpacity = transform.endOpacity == null ? null : transform.endOpacity.createAnimation();
  }

  /**
   * Registers all nine animations with the layer, nulls included; any null handling is left to
   * addAnimation.
   */
  public void addAnimationsToLayer(BaseDrawingLayer layer) {
    layer.addAnimation(opacity);
    layer.addAnimation(startOpacity);
    layer.addAnimation(endOpacity);
    layer.addAnimation(anchorPoint);
    layer.addAnimation(position);
    layer.addAnimation(scale);
    layer.addAnimation(rotation);
    layer.addAnimation(skew);
    layer.addAnimation(skewAngle);
  }

  /**
   * Adds the listener to each non-null animation of the nine, so a change in any of them reaches
   * it.
   */
  public void addListener(KeyframeAnimation.AnimationListener listener) {
    for (KeyframeAnimation<?, ?> animation : new KeyframeAnimation<?, ?>[] {opacity, startOpacity, endOpacity, anchorPoint,
        position, scale, rotation, skew, skewAngle}) {
      if (animation != null) {
        animation.listeners.add(listener);
      }
    }
  }

  /**
   * Each step pre-multiplies, so a point meets them in reverse order: the anchor offset first,
   * then scale, skew, rotation and finally position. Identity values (zero offset, zero angle,
   * scale 1) are skipped because they would leave the matrix unchanged.
   */
  public Matrix getMatrix() {
    matrix.reset();
    if (position != null) {
      PointF positionValue = position.getValue();
      if (positionValue.x != 0 || positionValue.y != 0) {
        matrix.preTranslate(positionValue.x, positionValue.y);
      }
    }
    if (rotation != null) {
      float rotationValue = rotation.getValue();
      if (rotationValue != 0f) {
        matrix.preRotate(rotationValue);
      }
    }
    if (skew != null) {
      // Without a skew angle the axis defaults to cos 0 and sin 1, the same as a skew angle of 0,
      // since cos(90°) = 0 and sin(90°) = 1.
      float mCos = skewAngle == null ? 0f : (float) Math.cos(Math.toRadians(-skewAngle.getValue() + 90));
      float mSin = skewAngle == null ? 1f : (float) Math.sin(Math.toRadians(-skewAngle.getValue() + 90));
      float aTan = (float) Math.tan(Math.toRadians(skew.getValue()));
      // Each matrix's rows are [v0 v1; v3 v4]. The first and third are rotations by opposite
      // angles, and the middle one shears by tan(skew); a skew of 45 gives a shear factor of 1.
      setSkewValues(skewMatrix1, mCos, mSin, -mSin, mCos);
      setSkewValues(skewMatrix2, 1f, 0f, aTan, 1f);
      setSkewValues(skewMatrix3, mCos, -mSin, mSin, mCos);
      // After both preConcats, skewMatrix3 holds the product 3·2·1. A point is therefore rotated
      // onto the skew axis, sheared, then rotated back.
      skewMatrix2.preConcat(skewMatrix1);
      skewMatrix3.preConcat(skewMatrix2);
      matrix.preConcat(skewMatrix3);
    }
    if (scale != null) {
      ScaleXY scaleValue = scale.getValue();
      if (scaleValue.scaleX != 1f || scaleValue.scaleY != 1f) {
        matrix.preScale(scaleValue.scaleX, scaleValue.scaleY);
      }
    }
    if (anchorPoint != null) {
      PointF anchorValue = anchorPoint.getValue();
      if (anchorValue.x != 0 || anchorValue.y != 0) {
        matrix.preTranslate(-anchorValue.x, -anchorValue.y);
      }
    }
    return matrix;
  }

  /**
   * Clearing the array first leaves the translation and perspective slots at zero and [8] at 1, so
   * the result is a plain 2x2 transform.
   */
  private void setSkewValues(Matrix target, float v0, float v1, float v3, float v4) {
    java.util.Arrays.fill(skewValues, 0f);
    skewValues[0] = v0;
    skewValues[1] = v1;
    skewValues[3] = v3;
    skewValues[4] = v4;
    skewValues[8] = 1f;
    target.setValues(skewValues);
  }

  /** The transform applied {@code amount} times, for the copies of a repeater. */
  public Matrix getMatrixForRepeater(float amount) {
    // Position scales linearly with amount and scale grows geometrically. For example, amount 3
    // with position (10, 0) and scale 2 gives a translation of 30 and a scale of 8. Rotation turns
    // amount times about the anchor point, or about the origin when there is no anchor. Skew plays
    // no part.
    PointF positionValue = position == null ? null : position.getValue();
    ScaleXY scaleValue = scale == null ? null : scale.getValue();
    matrix.reset();
    if (positionValue != null) {
      matrix.preTranslate(positionValue.x * amount, positionValue.y * amount);
    }
    if (scaleValue != null) {
      matrix.preScale((float) Math.pow(scaleValue.scaleX, amount), (float) Math.pow(scaleValue.scaleY, amount));
    }
    if (rotation != null) {
      float rotationValue = rotation.getValue();
      PointF anchorValue = anchorPoint == null ? null : anchorPoint.getValue();
      matrix.preRotate(rotationValue * amount, anchorValue == null ? 0f : anchorValue.x, anchorValue == null ? 0f : anchorValue.y);
    }
    return matrix;
  }

  /** Gives a value callback to the transform property it names; false when the property is not a transform's. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> boolean applyValueCallback(T property, @Nullable KeyframeValueHolder<T> callback) {
    // Only seven properties are matched, by reference: anchor, position, scale, rotation and the
    // three opacities. Skew and skew angle have no branch. A matched property whose animation is
    // null also yields false.
    KeyframeAnimation target;
    if (property == AnimationConstants.TRANSFORM_ANCHOR_POINT) {
      target = anchorPoint;
    } else if (property == AnimationConstants.TRANSFORM_POSITION) {
      target = position;
    } else if (property == AnimationConstants.TRANSFORM_SCALE) {
      target = scale;
    } else if (property == AnimationConstants.TRANSFORM_ROTATION) {
      target = rotation;
    } else if (property == AnimationConstants.TRANSFORM_OPACITY) {
      target = opacity;
    } else if (property == AnimationConstants.TRANSFORM_START_OPACITY) {
      target = startOpacity;
    } else if (property == AnimationConstants.TRANSFORM_END_OPACITY) {
      target = endOpacity;
    } else {
      return false;
    }
    if (target == null) {
      return false;
    }
    target.setValueCallback(callback);
    return true;
  }
}
