/*
 * Describes one stroke shape item and, through createLayer, turns it into the drawing content for
 * a layer. The nested enums map the stored cap and join types to Android Paint values when the
 * stroke is drawn. Every field is set once in the constructor and kept as given.
 */
package app.ads.core;

import android.graphics.Paint;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

/** A stroke shape item: colour, opacity, width, line cap and join, miter limit and dash pattern. */
public class ShapeStroke implements AnimationLayerFactory {
  public enum LineCapType {
    BUTT, ROUND, UNKNOWN;

    /**
     * UNKNOWN falls to the default branch and becomes Paint.Cap.SQUARE.
     */
    public Paint.Cap toPaintCap() {
      switch (this) {
        case BUTT: return Paint.Cap.BUTT;
        case ROUND: return Paint.Cap.ROUND;
        default: return Paint.Cap.SQUARE;
      }
    }
  }

  public enum LineJoinType {
    MITER, ROUND, BEVEL;

    /**
     * ROUND has no case of its own and reaches the default branch, which gives Paint.Join.ROUND.
     */
    public Paint.Join toPaintJoin() {
      switch (this) {
        case BEVEL: return Paint.Join.BEVEL;
        case MITER: return Paint.Join.MITER;
        default: return Paint.Join.ROUND;
      }
    }
  }

  public final String name;
  /**
   * May be null when the stroke has no dash offset, even if dashes holds entries.
   */
  @Nullable public final FloatAnimatableProperty dashOffset;
  public final List<FloatAnimatableProperty> dashes;
  public final IntegerKeyframeAnimationFactory color;
  public final AnimatableFloat opacity;
  public final FloatAnimatableProperty width;
  public final LineCapType capType;
  public final LineJoinType joinType;
  public final float miterLimit;
  public final boolean hidden;

  public ShapeStroke(String name, @Nullable FloatAnimatableProperty dashOffset, List<FloatAnimatableProperty> dashes,
      IntegerKeyframeAnimationFactory color, AnimatableFloat opacity, FloatAnimatableProperty width, LineCapType capType,
      LineJoinType joinType, float miterLimit, boolean hidden) {
    this.name = name;
    this.dashOffset = dashOffset;
    this.dashes = dashes;
    this.color = color;
    this.opacity = opacity;
    this.width = width;
    this.capType = capType;
    this.joinType = joinType;
    this.miterLimit = miterLimit;
    this.hidden = hidden;
  }

  @Override
  public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    // Each call builds a new ColorFilterLayer for the layer, passing this item as its settings.
    return new ColorFilterLayer(drawable, layer, this);
  }
}
