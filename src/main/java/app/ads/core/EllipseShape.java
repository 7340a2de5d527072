package app.ads.core;

import android.graphics.PointF;

/** An ellipse shape item: its centre, its size, and whether it is drawn counter-clockwise. */
public class EllipseShape {
  public final String name;
  public final AnimatableValue<PointF, PointF> position;
  public final PointValueAnimation size;
  public final boolean reversed;
  public final boolean hidden;

  public EllipseShape(String name, AnimatableValue<PointF, PointF> position, PointValueAnimation size, boolean reversed,
      boolean hidden) {
    this.name = name;
    this.position = position;
    this.size = size;
    this.reversed = reversed;
    this.hidden = hidden;
  }
}
