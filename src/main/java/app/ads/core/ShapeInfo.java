package app.ads.core;

/** A merge-paths shape item: its name, how its paths combine, and whether it is hidden. */
public class ShapeInfo {
  public enum ShapeType { DEFAULT, TYPE_B, TYPE_C, TYPE_D, TYPE_E }

  public final String name;
  public final ShapeType shapeType;
  public final boolean hidden;

  public ShapeInfo(String name, ShapeType shapeType, boolean hidden) {
    this.name = name;
    this.shapeType = shapeType;
    this.hidden = hidden;
  }
}
