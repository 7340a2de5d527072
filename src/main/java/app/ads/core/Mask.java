package app.ads.core;

/** A layer mask: how it combines, its animated outline and opacity, and whether it is inverted. */
public class Mask {
  public enum MaskMode { ADD, SUBTRACT, INTERSECT, NONE }

  public final MaskMode maskMode;
  public final PathAnimatable path;
  public final AnimatableFloat opacity;
  public final boolean inverted;

  public Mask(MaskMode maskMode, PathAnimatable path, AnimatableFloat opacity, boolean inverted) {
    this.maskMode = maskMode;
    this.path = path;
    this.opacity = opacity;
    this.inverted = inverted;
  }
}
