/*
 * Holds the settings of one gradient shape read from animation data. Every field is final and set
 * once in the constructor. createLayer turns the model into drawable content by passing the
 * drawable, the owning layer and this model to a new GradientFillContent, so the model itself does
 * no drawing and can be shared.
 */
package app.ads.core;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class ShapeModel implements AnimationLayerFactory {
  public final String name;
  public final GradientType mode;
  public final ShapeKeyframes color;
  public final AnimatableFloat opacity;
  public final PointValueAnimation startPoint;
  public final PointValueAnimation endPoint;
  public final FloatAnimatableProperty gradient;
  public final ShapeStroke.LineCapType capType;
  public final ShapeStroke.LineJoinType joinType;
  public final float miterLimit;
  public final List<FloatAnimatableProperty> dashes;
  /**
   * Null when the shape has no dash offset.
   */
  public final @Nullable FloatAnimatableProperty dashOffset;
  /**
   * Stored here, but nothing in this class reads it.
   */
  public final boolean hidden;

  public ShapeModel(String name, GradientType mode,
                    ShapeKeyframes color, AnimatableFloat opacity,
                    PointValueAnimation startPoint, PointValueAnimation endPoint,
                    FloatAnimatableProperty gradient,
                    ShapeStroke.LineCapType capType, ShapeStroke.LineJoinType joinType,
                    float miterLimit,
                    List<FloatAnimatableProperty> dashes,
                    @Nullable FloatAnimatableProperty dashOffset, boolean hidden) {
    this.name = name;
    this.mode = mode;
    this.color = color;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.gradient = gradient;
    this.capType = capType;
    this.joinType = joinType;
    this.miterLimit = miterLimit;
    this.dashes = dashes;
    this.dashOffset = dashOffset;
    this.hidden = hidden;
  }

  /**
   * A new content object is built on every call, one for each layer that uses this model.
   */
  @Override public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    return new GradientFillContent(drawable, layer, this);
  }
}
