/*
 * Holds the settings of one text box; the constructor stores each argument as given, with no
 * checks or defaults.
 */
package app.ads.core;

import android.graphics.PointF;

/** A text box read by TextBoxParser: its text, alignment, animated size, position, spacing and colours. */
public class ShapeSpec {
  /**
   * Justification values, each with a fixed int code: 0, 1 and 2 in declaration order.
   */
  public enum Type {
    LEFT_ALIGN(0), RIGHT_ALIGN(1), CENTER(2);

    public final int value;

    Type(int value) { this.value = value; }
  }

  public final String text;
  public final Type justification;
  public final FloatAnimatableProperty fontSize;
  /**
   * Position is the only value held as a keyframe provider of points; the size, spacing, width and
   * both colours are float properties.
   */
  public final KeyframeProvider<PointF, PointF> boxPosition;
  public final FloatAnimatableProperty tracking;
  public final FloatAnimatableProperty strokeColor;
  public final FloatAnimatableProperty fillColor;
  public final FloatAnimatableProperty lineSpacing;
  public final FloatAnimatableProperty strokeWidth;
  public final boolean strokeOverFill;

  public ShapeSpec(String text, Type justification, FloatAnimatableProperty fontSize, KeyframeProvider<PointF, PointF> boxPosition,
      FloatAnimatableProperty tracking, FloatAnimatableProperty strokeColor, FloatAnimatableProperty fillColor,
      FloatAnimatableProperty lineSpacing, FloatAnimatableProperty strokeWidth, boolean strokeOverFill) {
    this.text = text;
    this.justification = justification;
    this.fontSize = fontSize;
    this.boxPosition = boxPosition;
    this.tracking = tracking;
    this.strokeColor = strokeColor;
    this.fillColor = fillColor;
    this.lineSpacing = lineSpacing;
    this.strokeWidth = strokeWidth;
    this.strokeOverFill = strokeOverFill;
  }
}
