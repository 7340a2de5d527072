/*
 * Holds the settings of a trim item. createLayer turns the settings into a ShapeLayer drawn on the
 * given layer, while the LottieDrawable argument is not used.
 */
package app.ads.core;

import com.airbnb.lottie.LottieDrawable;

/** A trim-path shape item: which part of the paths to draw (start, end, offset) and how trims combine. */
public class PathTrim implements AnimationLayerFactory {
  public enum Mode {
    SIMULTANEOUSLY, INDIVIDUALLY;

    /**
     * 1 maps to SIMULTANEOUSLY and 2 to INDIVIDUALLY. Any other value, such as 3, throws with the
     * value appended to the message.
     */
    public static Mode fromValue(int value) {
      if (value == 1) return SIMULTANEOUSLY;
      if (value == 2) return INDIVIDUALLY;
      throw new IllegalArgumentException(StringDecoder.decode("") + value);
    }
  }

  public final String name;
  public final Mode mode;
  public final AnimatableValue start;
  public final AnimatableValue end;
  public final AnimatableValue offset;
  public final boolean hidden;

  public PathTrim(String name, Mode mode, AnimatableValue start, AnimatableValue end, AnimatableValue offset, boolean hidden) {
    this.name = name;
    this.mode = mode;
    this.start = start;
    this.end = end;
    this.offset = offset;
    this.hidden = hidden;
  }

  @Override
  public Content createLayer(LottieDrawable drawable, BaseDrawingLayer layer) {
    // Builds a new ShapeLayer on each call, so every layer gets its own content object.
    return new ShapeLayer(layer, this);
  }
}
