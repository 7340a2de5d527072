/*
 * Immutable holder for one gradient fill item of an animation shape: the gradient kind, the path
 * fill rule, keyframed colour stops, opacity, the gradient's start and end points, two optional
 * highlight properties and a hidden flag. The constructor stores each argument as given, without
 * checks.
 */
package app.ads.core;

import android.graphics.Path;

import androidx.annotation.Nullable;

/** A gradient fill shape item: gradient kind, fill rule, colour stops, opacity and start and end points. */
public class GradientFillModel {
  public final String name;
  public final GradientType gradientType;
  /**
   * The Path fill rule, which decides which parts of a self-overlapping path count as inside.
   */
  public final Path.FillType fillType;
  public final ShapeKeyframes gradientColor;
  public final AnimatableFloat opacity;
  public final PointValueAnimation startPoint;
  public final PointValueAnimation endPoint;
  /**
   * Both highlight properties may be null, so readers must check before use.
   */
  @Nullable public final FloatAnimatableProperty highlightLength;
  @Nullable public final FloatAnimatableProperty highlightAngle;
  public final boolean hidden;

  public GradientFillModel(String name, GradientType gradientType, Path.FillType fillType, ShapeKeyframes gradientColor,
      AnimatableFloat opacity, PointValueAnimation startPoint, PointValueAnimation endPoint,
      @Nullable FloatAnimatableProperty highlightLength, @Nullable FloatAnimatableProperty highlightAngle, boolean hidden) {
    this.name = name;
    this.gradientType = gradientType;
    this.fillType = fillType;
    this.gradientColor = gradientColor;
    this.opacity = opacity;
    this.startPoint = startPoint;
    this.endPoint = endPoint;
    this.highlightLength = highlightLength;
    this.highlightAngle = highlightAngle;
    this.hidden = hidden;
  }
}
